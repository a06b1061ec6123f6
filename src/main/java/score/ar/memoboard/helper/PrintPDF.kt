/*
 * Builds a PDF report of a memo status update and hands it to other apps. PDF writes to one fixed
 * file in a Dir folder on external storage. It adds a header line, four borderless two-column
 * label/value tables taken from PdfModel, image rows, and a footer. It then closes the document
 * and calls sendWith to open a share chooser. openPdf and sendWith rebuild the same path, so they
 * only see what the last PDF run wrote. Errors are caught and printed: an image error still lets
 * the footer and sharing run, while any other error stops the run before sharing.
 */
package score.ar.memoboard.helper

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Log
import android.widget.Toast

import androidx.core.content.FileProvider

import com.itextpdf.text.BadElementException
import com.itextpdf.text.BaseColor
import com.itextpdf.text.Document
import com.itextpdf.text.DocumentException
import com.itextpdf.text.Element
import com.itextpdf.text.Font
import com.itextpdf.text.Image
import com.itextpdf.text.Paragraph
import com.itextpdf.text.Phrase
import com.itextpdf.text.pdf.PdfPCell
import com.itextpdf.text.pdf.PdfPTable
import com.itextpdf.text.pdf.PdfWriter

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

import score.ar.memoboard.activity.MemoUpdateStatusActivity
import score.ar.memoboard.retrofit.model.ImageModel
import score.ar.memoboard.retrofit.model.PdfModel

object PrintPDF {
    private var LtoLMonth = ""
    private var LMonth = ""
    private var ResMonth = ""
    private var type = ""
    @Throws(Exception::class)
    private fun createTable(count: Int, pdfModel: PdfModel): PdfPTable {
        val table = PdfPTable(count)
        table.widthPercentage = 100f
        val font = Font(Font.FontFamily.HELVETICA, 9f, Font.BOLD, BaseColor.DARK_GRAY)
        val cell1 = PdfPCell(Phrase("Memo From :", font))
        cell1.verticalAlignment = Element.ALIGN_CENTER
        table.addCell(cell1)
        val cell2 = PdfPCell(Phrase(pdfModel.memoFrom, font))
        cell2.verticalAlignment = Element.ALIGN_CENTER
        table.addCell(cell2)
        table.setWidths(intArrayOf(2, 4))
        return table
    }

    @Throws(Exception::class)
    private fun addContent(document: Document, count: Int, pdfModel: PdfModel) {
        document.add(createTable(count, pdfModel))
    }

    //Main
    fun PDF(activity: MemoUpdateStatusActivity, pdfModel: PdfModel, imageModelList: ArrayList<ImageModel>?) {
        // Exceptions thrown in this block end the whole run here, so a failure before
        // document.close leaves no share chooser and may leave a partial file.
        try {
            run {
                val root = Environment.getExternalStorageDirectory()
                val dir = root.absolutePath + "/Dir"
                val myDir = File(dir)
                // The folder is only created when missing; if it cannot be made, FileOutputStream
                // throws and the outer catch ends the run.
                if (!myDir.exists()) {
                    myDir.mkdirs()
                }
                // The fixed name means each run overwrites the previous report.
                val file = File(myDir, "pdfFile.pdf")
                val outputStream = FileOutputStream(file)
                val document = Document()
                // The writer must be attached before open so that content added afterwards is
                // written to the stream.
                PdfWriter.getInstance(document, outputStream)
                document.open()
                header(document, pdfModel)
                // Each section table gets 2 columns to match the two relative widths its builder
                // sets.
                memoFrom(document, 2, pdfModel)
                topic(document, 2, pdfModel)
                status(document, 2, pdfModel)
                workProgress(document, 2, pdfModel)
                // This inner catch lets an image failure, including a null pdfList, skip the
                // images while the footer and sharing still happen. pdfList holds image paths, and
                // its size is passed as count.
                try {
                    addImage(document, pdfModel.pdfList!!.size, pdfModel.pdfList)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                footer(document)
                // close finishes the PDF and closes the output stream, and it must happen before
                // sharing so the receiving app gets a complete file.
                document.close()
                sendWith(activity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //SentWith PopUp
    private fun sendWith(activity: MemoUpdateStatusActivity) {
        val finalUri: Uri
        // From Android N, exposing a file Uri to another app throws, so a content Uri is built
        // through FileProvider. The authority must match the provider declared for the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val authority = "score.ar.memoboard.provider"
            finalUri = FileProvider.getUriForFile(activity, authority, File(Environment.getExternalStorageDirectory().absoluteFile.toString() + "/Dir/" + "pdfFile.pdf"))
            Log.e("finalUri", finalUri.toString())
        } else {
            finalUri = Uri.fromFile(File(Environment.getExternalStorageDirectory().absoluteFile.toString() + "/Dir/" + "pdfFile.pdf"))
        }


        try {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Shared From MemoBoard App")
            shareIntent.putExtra(Intent.EXTRA_STREAM, finalUri)
            // The wildcard type lets the chooser offer any app that accepts a stream.
            shareIntent.type = "*/*"
            // The read grant lets the chosen app open the content Uri.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            activity.startActivity(Intent.createChooser(shareIntent, "send"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //Image Binding Method
    @Throws(DocumentException::class, IOException::class)
    private fun addImage(document: Document, count: Int, imageListForPdf: ArrayList<String>?) {
        // Images are laid out two per row, one table per row, and an odd count ends with one image
        // beside a blank cell. For example, size 5 gives rows (0,1), (2,3) and (4, blank). An
        // empty list reaches createImage with index 0 and throws, which the caller's catch
        // absorbs. Sizes above 10 match no branch and add no images.
        val size = imageListForPdf!!.size
        Log.e("size", "-->$size")
        if (size <= 2) {
            if (size == 2) {
                document.add(createImage(count, imageListForPdf, 0, 1))
            } else {
                document.add(createImage(count, imageListForPdf, 0, 0))
            }
        }
        if (size in 3..4) {
            if (size == 4) {
                document.add(createImage(count, imageListForPdf, 0, 1))
                document.add(createImage(count, imageListForPdf, 2, 3))
            } else {
                document.add(createImage(count, imageListForPdf, 0, 1))
                document.add(createImage(count, imageListForPdf, 2, 0))
            }
        }
        if (size in 5..6) {
            if (size == 6) {
                document.add(createImage(count, imageListForPdf, 0, 1))
                document.add(createImage(count, imageListForPdf, 2, 3))
                document.add(createImage(count, imageListForPdf, 4, 5))
            } else {
                document.add(createImage(count, imageListForPdf, 0, 1))
                document.add(createImage(count, imageListForPdf, 2, 3))
                document.add(createImage(count, imageListForPdf, 4, 0))
            }
        }
        if (size in 7..8) {
            if (size == 8) {
                document.add(createImage(count, imageListForPdf, 0, 1))
                document.add(createImage(count, imageListForPdf, 2, 3))
                document.add(createImage(count, imageListForPdf, 4, 5))
                document.add(createImage(count, imageListForPdf, 6, 7))
            } else {
                document.add(createImage(count, imageListForPdf, 0, 1))
                document.add(createImage(count, imageListForPdf, 2, 3))
                document.add(createImage(count, imageListForPdf, 4, 5))
                document.add(createImage(count, imageListForPdf, 6, 0))
            }
        }
        if (size in 9..10) {
            if (size == 10) {
                document.add(createImage(count, imageListForPdf, 0, 1))
                document.add(createImage(count, imageListForPdf, 2, 3))
                document.add(createImage(count, imageListForPdf, 4, 5))
                document.add(createImage(count, imageListForPdf, 6, 7))
                document.add(createImage(count, imageListForPdf, 8, 9))
            } else {
                document.add(createImage(count, imageListForPdf, 0, 1))
                document.add(createImage(count, imageListForPdf, 2, 3))
                document.add(createImage(count, imageListForPdf, 4, 5))
                document.add(createImage(count, imageListForPdf, 6, 7))
                document.add(createImage(count, imageListForPdf, 8, 0))
            }
        }
    }

    // A second index of 0 leaves the right-hand cell empty
    @Throws(BadElementException::class, DocumentException::class, IOException::class)
    private fun createImage(count: Int, imageListForPdf: ArrayList<String>?, firstIndex: Int, secondIndex: Int): PdfPTable {
        Log.e("I am", "in PdfPTable")
        // Each row is its own table of two equal columns at 90% of the page width.
        val table = PdfPTable(2)
        table.widthPercentage = 90f
        table.setWidths(intArrayOf(2, 2))
        // 0 can serve as the blank marker because index 0 is only ever used as the first image of
        // the first row.
        val image1 = imageListForPdf!![firstIndex]
        table.addCell(createImageCell(image1))
        if (secondIndex != 0) {
            val image2 = imageListForPdf[secondIndex]
            table.addCell(createImageCell(image2))
        } else {
            // A blank cell is still added so the row has two cells; iText only draws completed
            // rows, so a lone image would otherwise not appear. The white border keeps it
            // invisible.
            val cell = PdfPCell()
            cell.borderColor = BaseColor.WHITE
            table.addCell(cell)
        }
        return table
    }

    //Image Binding
    @Throws(IOException::class, BadElementException::class)
    private fun createImageCell(path: String): PdfPCell {
        Log.e("I am", "in PdfPCell")
        // The path is read as an image file or URL, and an unreadable one throws IOException.
        val img = Image.getInstance(path)
        // Passing true scales the image to fit the cell width.
        return PdfPCell(img, true).apply {
            this.setPadding(5f)
            borderColor = BaseColor.WHITE
        }
    }

    @Throws(DocumentException::class)
    private fun memoFrom(document: Document, count: Int, pdfModel: PdfModel) {
        document.add(createMemoFrom(count, pdfModel))
    }

    private fun createMemoFrom(count: Int, pdfModel: PdfModel): PdfPTable {
        val table = PdfPTable(count)
        table.widthPercentage = 100f
        val font = Font(Font.FontFamily.HELVETICA, 9f, Font.BOLD, BaseColor.DARK_GRAY)
        val cell1 = PdfPCell(Phrase("Memo From : ", font))
        cell1.verticalAlignment = Element.ALIGN_CENTER
        // A white border hides the grid lines, and the bottom padding spaces the sections apart.
        // The other section tables use the same styling.
        cell1.borderColor = BaseColor.WHITE
        cell1.paddingBottom = 10f
        table.addCell(cell1)
        // The run of spaces separates the sender from the date within one cell.
        val cell2 = PdfPCell(Phrase(pdfModel.memoFrom + "          On : " + pdfModel.memoOn, font))
        cell2.verticalAlignment = Element.ALIGN_CENTER
        cell2.borderColor = BaseColor.WHITE
        cell2.paddingBottom = 10f
        table.addCell(cell2)
        table.setWidths(intArrayOf(2, 4))
        return table
    }

    @Throws(DocumentException::class)
    private fun workProgress(document: Document, count: Int, pdfModel: PdfModel) {
        document.add(createWorkProgress(count, pdfModel))
    }

    private fun createWorkProgress(count: Int, pdfModel: PdfModel): PdfPTable {
        val table = PdfPTable(count)
        table.widthPercentage = 100f
        val font = Font(Font.FontFamily.HELVETICA, 9f, Font.BOLD, BaseColor.DARK_GRAY)
        val cell1 = PdfPCell(Phrase("Work Progress : ", font))
        cell1.verticalAlignment = Element.ALIGN_CENTER
        cell1.borderColor = BaseColor.WHITE
        cell1.paddingBottom = 10f
        table.addCell(cell1)
        val cell2 = PdfPCell(Phrase(pdfModel.workProgress, font))
        cell2.verticalAlignment = Element.ALIGN_CENTER
        cell2.borderColor = BaseColor.WHITE
        cell2.paddingBottom = 10f
        table.addCell(cell2)
        table.setWidths(intArrayOf(2, 4))
        return table
    }

    @Throws(DocumentException::class)
    private fun status(document: Document, count: Int, pdfModel: PdfModel) {
        document.add(createStatus(count, pdfModel))
    }

    private fun createStatus(count: Int, pdfModel: PdfModel): PdfPTable {
        val table = PdfPTable(count)
        table.widthPercentage = 100f
        val font = Font(Font.FontFamily.HELVETICA, 9f, Font.BOLD, BaseColor.DARK_GRAY)
        // The label carries the status date, so it changes with each memo.
        val cell1 = PdfPCell(Phrase("Status as on " + pdfModel.statusDate + " : ", font))
        cell1.verticalAlignment = Element.ALIGN_CENTER
        cell1.borderColor = BaseColor.WHITE
        cell1.paddingBottom = 10f
        table.addCell(cell1)
        val cell2 = PdfPCell(Phrase(pdfModel.statusRemarks, font))
        cell2.verticalAlignment = Element.ALIGN_CENTER
        cell2.borderColor = BaseColor.WHITE
        cell2.paddingBottom = 10f
        table.addCell(cell2)
        table.setWidths(intArrayOf(2, 4))
        return table
    }

    @Throws(DocumentException::class)
    private fun topic(document: Document, count: Int, pdfModel: PdfModel) {
        document.add(createTopic(count, pdfModel))
    }

    private fun createTopic(count: Int, pdfModel: PdfModel): PdfPTable {
        val table = PdfPTable(count)
        table.widthPercentage = 100f
        val font = Font(Font.FontFamily.HELVETICA, 9f, Font.BOLD, BaseColor.DARK_GRAY)
        val cell1 = PdfPCell(Phrase("Topic/Subject :", font))
        cell1.verticalAlignment = Element.ALIGN_CENTER
        cell1.borderColor = BaseColor.WHITE
        cell1.paddingBottom = 10f
        table.addCell(cell1)
        val cell2 = PdfPCell(Phrase(pdfModel.memoSubject, font))
        cell2.verticalAlignment = Element.ALIGN_CENTER
        cell2.borderColor = BaseColor.WHITE
        cell2.paddingBottom = 10f
        table.addCell(cell2)
        table.setWidths(intArrayOf(2, 4))
        return table
    }

    @Throws(Exception::class)
    private fun header(document: Document, pdfModel: PdfModel) {
        val paragraph = Paragraph()
        val font = Font(Font.FontFamily.HELVETICA, 9f, Font.BOLD, BaseColor.DARK_GRAY)
        paragraph.add(Paragraph(Phrase(" Update Memo Status From : " + pdfModel.username, font)))
        // The blank paragraph leaves a gap between the header and the first table.
        paragraph.add(Paragraph(Phrase(" ")))
        paragraph.alignment = Element.ALIGN_CENTER
        document.add(paragraph)
    }

    @Throws(Exception::class)
    fun footer(document: Document) {
        // Formatting uses the device's default locale and time zone.
        val sdf = SimpleDateFormat("dd / MM / yyyy   HH:mm:ss")
        val currentDate = Date()
        println(sdf.format(currentDate))
        val paragraph = Paragraph()
        val font = Font(Font.FontFamily.HELVETICA, 9f, Font.BOLD, BaseColor.DARK_GRAY)
        // The long run of spaces pushes the print timestamp toward the right end of the centred
        // line.
        paragraph.add(Paragraph(Phrase(" Powered by Acme MemoBoard" +
                "                                                                             Print Date & Time : " + sdf.format(currentDate), font)))
        paragraph.alignment = Element.ALIGN_CENTER
        document.add(paragraph)
    }

    fun openPdf(activity: MemoUpdateStatusActivity) {
        Log.e("I am ", "in OpenPDF")
        // The viewer gets a content Uri from the FileProvider, with a read grant. If no file
        // exists, nothing happens.
        val file = File(Environment.getExternalStorageDirectory().toString() + "/Dir/" + "pdfFile.pdf")
        // getUriForFile throws IllegalArgumentException if the path is outside the folders
        // configured for the provider.
        val uri = FileProvider.getUriForFile(activity, "score.ar.memoboard.provider", file)
        Log.e("Uri", "==>$uri")
        if (file.exists()) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(uri, "application/pdf")
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_GRANT_READ_URI_PERMISSION
            try {
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // This is reached when no installed app handles application/pdf.
                Toast.makeText(activity, "No Application available to view pdf", Toast.LENGTH_LONG).show()
            }
        }
    }
}

/*
 * On click, copies the memo status popup's field values into a new PdfModel and filters the
 * activity's image paths. It then asks Dexter for storage read and write permissions and hands the
 * model to PdfPermissionListener, which builds the PDF once both are granted.
 */
package score.ar.memoboard.activity

import android.Manifest
import android.view.View
import com.karumi.dexter.Dexter
import score.ar.memoboard.retrofit.model.PdfModel

class PrintPdfClickListener( val activity: MemoUpdateStatusActivity,private val userName: String) : View.OnClickListener {
    override fun onClick(view: View?) {
        val pdfModel = PdfModel()
        pdfModel.username = userName
        pdfModel.memoFrom = (activity.pop_from?.text.toString().trim())
        pdfModel.memoOn = (activity.pop_memoDate?.text.toString().trim())
        pdfModel.memoSubject = (activity.pop_topic?.text.toString().trim())
        pdfModel.statusDate = (activity.pop_date?.text.toString().trim())
        // Remarks are set only when they are non-blank after trimming, and otherwise the model
        // keeps its own default.
        if (activity.pop_remarks?.text.toString().trim().length > 0) {
            pdfModel.statusRemarks = activity.pop_remarks?.text.toString().trim()
        }
        // The percentage text gets a suffix, so an entry of "45" is stored as "45 %".
        pdfModel.workProgress = (activity.pop_et_percentage?.text.toString().trim() + " %")
        // Drop empty and missing image paths before building the PDF
        activity.imageToShowInPDF.removeAll(listOf<String?>("", null))
        // This uses the activity's own list after the empty and null entries were removed from it
        // in place.
        pdfModel.pdfList = activity.imageToShowInPDF
        try {
            // Any exception raised while setting up the permission request is printed and
            // swallowed, and no PDF is produced.
            Dexter.withActivity(activity)
                    .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .withListener(PdfPermissionListener(this, pdfModel)).check()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

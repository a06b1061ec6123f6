/*
 * Robolectric tests of the received-memo path for the logged-in receiver: a memo is opened from
 * the drawer's Memo Received menu through its sender row and topic row to its details, and status
 * updates are made in MemoUpdateStatusActivity with photos and PDFs that are sent over FTP. The
 * checks read the servers' state and FTP directory, the shared PDF, input validation and
 * discarding, rebuilding of fragments, earlier attachments fetched over FTP, and reused list rows.
 * statusScreen() builds the update screen straight from an Update_Button_Model, and attach()
 * drives the + cell and answers the picker by hand. Reads and writes of servers.state() are
 * synchronized on the state object.
 */
package score.ar.memoboard.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.itextpdf.text.Document
import com.itextpdf.text.Paragraph
import com.itextpdf.text.pdf.PRStream
import com.itextpdf.text.pdf.PdfName
import com.itextpdf.text.pdf.PdfReader
import com.itextpdf.text.pdf.PdfWriter
import com.itextpdf.text.pdf.parser.PdfTextExtractor
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import score.ar.memoboard.MemoUi
import score.ar.memoboard.R
import score.ar.memoboard.fragment.CreateMemoFragment
import score.ar.memoboard.fragment.memoReceivedFragment.MemoDetailsFragment
import score.ar.memoboard.fragment.memoReceivedFragment.MemoReceivedFragment
import score.ar.memoboard.fragment.memoReceivedFragment.SingleEmployeeMemoListFragment
import score.ar.memoboard.fragment.reviewMemoFragment.MemoReviewFragment
import score.ar.memoboard.fragment.reviewMemoFragment.ReviewDetailsFragment
import score.ar.memoboard.fragment.reviewMemoFragment.SingleEmployeeReviewListFragment
import score.ar.memoboard.retrofit.model.Update_Button_Model
import standin.Screens
import standin.State
import standin.StandIn
import java.awt.image.BufferedImage
import java.io.File
import java.io.FileOutputStream
import javax.imageio.ImageIO

/** Job 6: memos received -> details -> status update (photos and documents over FTP) -> details again; the PDF. */
@RunWith(RobolectricTestRunner::class)
class MemoReceivedTest {
    private lateinit var servers: StandIn

    @Before
    fun logIn() {
        servers = Screens.servers()
        MemoUi.logIn(servers, "pdas") // Priya Das receives MEMO/RSW/0001 (task 5001) from Arjun Sen
        // Granted up front so that the camera, picker and file writes run without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    private fun openMemo(sender: String, topic: String, memoNo: String): DrawerActivity {
        // drawerMenu waits for the menu and clicks Memo Received.
        val d = MemoUi.drawerMenu("Memo Received")
        MemoUi.clickRow(d, sender)
        // The sender row opens that sender's memos and the topic row opens the memo's details.
        MemoUi.clickRow(d, topic)
        // Waiting for the memo number means the details have loaded.
        MemoUi.shown(d, memoNo)
        return d
    }

    /** The status screen as the details' Update Status button opens it for task 5001. */
    private fun statusScreen(): MemoUpdateStatusActivity {
        // The model carries what the details' button would pass for task 5001, so these tests skip
        // the drawer.
        val model = Update_Button_Model().apply {
            empId = "12"; memoTaskId = 5001; memoId = 5001; memoType = "Memo"
            topic = "Boiler inspection report"; memoCreateDate = "2024-05-02"; memoFromName = "Arjun Sen"
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), MemoUpdateStatusActivity::class.java).putExtra("updatedValue", model)
        // The activity is returned only after its Status Update title shows.
        return Robolectric.buildActivity(MemoUpdateStatusActivity::class.java, intent).setup().get().also { MemoUi.shown(it, "Status Update") }
    }

    /** Taps the "+" cell, chooses image or PDF and answers the picker with [file]. */
    private fun attach(a: MemoUpdateStatusActivity, file: File) {
        // The file's extension picks the PDF or the image icon.
        val pdf = file.name.endsWith(".pdf")
        val cells = a.findViewById<RecyclerView>(R.id.rv_image)
        // The last cell is the + cell, so the wait lasts until one cell is laid out per entry of
        // imageModelList.
        Screens.waitUntil("the + cell") { cells.childCount == a.imageModelList!!.size }
        cells.getChildAt(cells.childCount - 1).findViewById<View>(R.id.uploadImage).performClick()
        a.findViewById<View>(if (pdf) R.id.icon_pdf else R.id.icon_image).performClick()
        val asked = shadowOf(a).nextStartedActivityForResult
        // The PDF picker and the photo picker are expected to be asked with different request
        // codes.
        assertEquals(if (pdf) 1001 else 101, asked.requestCode)
        // Cleared so that later reads of started activities see only what happens after this
        // attach.
        shadowOf(a).clearNextStartedActivities()
        // The result carries the single file path under the extra key of that picker's kind.
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(if (pdf) "SELECTED_DOCS" else "SELECTED_PHOTOS", arrayListOf(file.path)))
    }

    private fun photo(dir: File) = File(dir, "site.jpg").also {
        // An 80 by 60 JPEG with one coloured pixel; its bytes are compared later with the copy on
        // the FTP server.
        ImageIO.write(BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB).apply { setRGB(5, 5, 0xE6720C) }, "jpg", it)
    }

    private fun document(dir: File) = File(dir, "report.pdf").also {
        val doc = Document()
        PdfWriter.getInstance(doc, FileOutputStream(it))
        // iText writes a one-page PDF holding one paragraph.
        doc.open(); doc.add(Paragraph("Boiler No. 2 inspection report")); doc.close()
    }

    @Test
    fun statusUpdateOfAReceivedMemoIsSavedAndShownInItsDetails() {
        val d = openMemo("Arjun Sen", "Boiler inspection report", "MEMO/RSW/0001")
        d.findViewById<View>(R.id.updateStatus).performClick()
        val a = Screens.next(d) as MemoUpdateStatusActivity
        MemoUi.shown(a, "Status Update")
        val files = listOf(photo(a.cacheDir), document(a.cacheDir))
        (files + files[0]).forEach { attach(a, it) }
        // the third is removed again with a long press; the document opens in a viewer allowed to read it
        val cells = a.findViewById<RecyclerView>(R.id.rv_image)
        // Three attachments and the + cell make four cells.
        Screens.waitUntil("four cells") { cells.childCount == 4 }
        // A long press on the third cell, the duplicate photo, offers delete; confirming it leaves
        // the photo, the document and the + cell.
        cells.getChildAt(2).findViewById<View>(R.id.uploadImage).performLongClick()
        a.findViewById<View>(R.id.icon_delete).performClick()
        a.findViewById<View>(R.id.btnConfirm).performClick()
        Screens.waitUntil("three cells") { cells.childCount == 3 }
        // Cell 1 is the document; tapping it starts a viewer whose intent carries the read grant.
        cells.getChildAt(1).findViewById<View>(R.id.uploadImage).performClick()
        assertTrue(shadowOf(a).nextStartedActivity.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // nanoTime makes the remarks unique, so the update can be picked out of earlier ones in
        // the shared state.
        val remarks = "Report drafted, photos attached ${System.nanoTime()}"
        a.pop_et_percentage!!.text = "60"
        a.pop_remarks!!.text = remarks
        a.btnUpdate!!.performClick()

        // Saving opens the details, which show the new remarks and percentage.
        val details = Screens.next(a)
        MemoUi.shown(details, remarks)
        assertEquals("60%", details.findViewById<TextView>(R.id.updateProgress).text.toString())
        // single() also fails if the same remarks were saved twice.
        val update = synchronized(servers.state()) { servers.state().updatesOf(5001).single { it.remarks == remarks } }
        assertEquals(60, update.percent)
        // The update is recorded under employee id 12.
        assertEquals(12, update.by)
        // Only two files were sent: the removed duplicate is not among them.
        assertEquals(listOf("site.jpg", "report.pdf"), update.files.map { it.fileName })
        update.files.zip(files).forEach { (stored, sent) ->
            assertArrayEquals(sent.readBytes(), servers.ftpDir().resolve(stored.generatedFileName).toFile().readBytes())
        }
    }

    @Test
    fun statusPrintsToAPdfHandedToTheShareChooser() {
        val a = statusScreen()
        attach(a, photo(a.cacheDir))
        a.pop_et_percentage!!.text = "70"
        a.pop_remarks!!.text = "Draft shared with the plant head"
        // The PDF icon writes the status, with the attached photo, to a PDF and shares it.
        a.iv_createPDF!!.performClick()

        // A chooser wraps an ACTION_SEND whose stream is that PDF.
        val chooser = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        val uri = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The stream Uri comes from the app's FileProvider authority, not from a file Uri.
        assertEquals("score.ar.memoboard.provider", uri.authority)
        val file = File(Environment.getExternalStorageDirectory(), "Dir/pdfFile.pdf")
        assertTrue(uri.path!!.endsWith("/Dir/pdfFile.pdf"))
        // The PDF is read back from external storage and its first page's text is checked part by
        // part.
        val pdf = PdfReader(file.path)
        val text = PdfTextExtractor.getTextFromPage(pdf, 1)
        for (part in listOf("Update Memo Status From : Priya Das", "Arjun Sen", "2024-05-02", "Boiler inspection report",
                "Draft shared with the plant head", "70 %")) assertTrue("$part in\n$text", text.contains(part))
        // Objects from 1 upward are scanned for a stream of subtype Image, which is how the photo
        // is stored in the PDF.
        assertTrue("the photo is in the PDF", (1 until pdf.xrefSize).any { (pdf.getPdfObject(it) as? PRStream)?.get(PdfName.SUBTYPE) == PdfName.IMAGE })
    }

    @Test
    fun statusNeedsRemarksAndAPercentageUpTo100AndCanBeDiscarded() {
        val a = statusScreen()
        // Counted now so that the end can check nothing was saved.
        val before = synchronized(servers.state()) { servers.state().updates.size }
        a.pop_et_percentage!!.text = "150"
        assertEquals("", a.pop_et_percentage!!.text.toString())
        // 150 is above 100, so the field is cleared and shows the error.
        assertEquals("Invalid Entry", a.pop_et_percentage!!.error.toString())
        a.pop_et_percentage!!.text = "50"
        a.btnUpdate!!.performClick() // no remarks
        MemoUi.shown(a, "Please Provide Remarks")
        // Without remarks a message shows and no save progress is left on screen.
        assertFalse(a.pDialogForSaveMemoDetails!!.isShowing)
        a.pop_et_percentage!!.text = "0"
        a.pop_remarks!!.text = "Nothing done yet"
        a.btnUpdate!!.performClick()
        // With 0 and remarks, no save progress is left showing either.
        assertFalse(a.pDialogForSaveMemoDetails!!.isShowing)
        // the FTP server out of reach: the failure is told and the screen is free again
        attach(a, photo(a.cacheDir))
        // The FTP address is changed only after the attach, so just the upload fails.
        System.setProperty("memoboard.ftp", "127.0.0.1:" + Screens.closedPort())
        a.pop_et_percentage!!.text = "50"
        a.btnUpdate!!.performClick()
        Screens.waitUntil("the failure told") { ShadowToast.getTextOfLatestToast() == "Unable to Perform Action!" }
        servers.pointAppHere()
        // After the failure the save progress is dismissed.
        assertFalse(a.pDialogForSaveMemoDetails!!.isShowing)

        a.btnCross!!.performClick()
        MemoUi.clickRow(a, "No")
        // No closes the question and keeps the screen.
        assertEquals(null, MemoUi.find(a.window.decorView, "Discard Changes?"))
        a.btnCross!!.performClick()
        MemoUi.shown(a, "Discard Changes?")
        MemoUi.clickRow(a, "Yes")
        val next = shadowOf(a).nextStartedActivity
        assertEquals(DrawerActivity::class.java.name, next.component!!.className)
        // Yes returns to the drawer, telling it where it came from.
        assertEquals("MemoUpdateStatusActivity", next.getStringExtra("FromActivity"))
        // None of the attempts above, failed or discarded, saved an update.
        assertEquals(before, synchronized(servers.state()) { servers.state().updates.size })
    }

    @Test
    fun screensAreRebuiltAsTheSystemDoesAfterARotation() {
        val d = openMemo("Arjun Sen", "Boiler inspection report", "MEMO/RSW/0001")
        // the fragment manager rebuilds each screen through its no-argument constructor
        val rebuilt = listOf(MemoReceivedFragment::class, SingleEmployeeMemoListFragment::class, MemoDetailsFragment::class,
            MemoReviewFragment::class, SingleEmployeeReviewListFragment::class, ReviewDetailsFragment::class, CreateMemoFragment::class)
            .map { d.supportFragmentManager.fragmentFactory.instantiate(d.classLoader, it.java.name) }
        // the rebuilt details show the memo that was open, in the same drawer
        d.loadFragment(rebuilt[2], "MemoDetailsFragment")
        // Runs the transaction now, so that the details are in place before the checks.
        d.supportFragmentManager.executePendingTransactions()
        MemoUi.shown(d, "MEMO/RSW/0001")
        assertEquals("Boiler inspection report", d.findViewById<TextView>(R.id.tv_topic).text.toString())
    }

    @Test
    fun detailsShowEarlierProgressWhoseAttachmentsComeOverFtp() {
        // FTP logins are counted first so that the closing of sessions can be checked later.
        val sessions = servers.ftpLogins("FTP_USERNAME")
        val d = openMemo("Arjun Sen", "Boiler inspection report", "MEMO/RSW/0001")
        // The tap opens a dialog listing earlier progress; the wait lasts until every row is laid
        // out.
        d.findViewById<View>(R.id.moreLYT).performClick()
        var list: RecyclerView? = null
        Screens.waitUntil("the work progress rows") {
            list = ShadowDialog.getShownDialogs().firstNotNullOfOrNull { it.findViewById<RecyclerView>(R.id.rv_more_lyt) }
            list?.adapter?.let { list!!.childCount == it.itemCount } == true
        }
        // single() picks the one row with those remarks and fails if there are none or several.
        val row = (0 until list!!.childCount).map { list!!.getChildAt(it) }.single { MemoUi.find(it, "Inspection done, report being written.") != null }
        assertTrue(MemoUi.find(row, "Share the draft by Friday.") != null)
        // Tapping the attachments fetches them over FTP into two folders on external storage.
        row.findViewById<View>(R.id.attachmentLYT).performClick()
        val name = "102_5001_1715150000000.jpg"
        val original = servers.ftpDir().resolve(name).toFile().readBytes()
        val fetched = listOf("ExampleApp", "MavericMemoBoard").map { File(Environment.getExternalStorageDirectory(), "$it/$name") }
        // Both fetched copies must equal the file on the FTP server, byte for byte.
        Screens.waitUntil("the attachment fetched over FTP") { fetched.all { it.isFile && it.readBytes().contentEquals(original) } }
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.attachmentBody).visibility)
        // the fetched picture, decoded by Picasso, replaces the cell's placeholder
        val cells = row.findViewById<RecyclerView>(R.id.rv_attachment)
        Screens.waitUntil("the picture in its cell") {
            (cells.getChildAt(0)?.findViewById<ImageView>(R.id.uploadImage)?.drawable as? BitmapDrawable)?.bitmap?.width == 64
        }
        assertEquals("com.squareup.picasso.PicassoDrawable", cells.getChildAt(0).findViewById<ImageView>(R.id.uploadImage).drawable.javaClass.name)
        // each cell closes its FTP session once its picture is fetched
        Screens.waitUntil("the cells' FTP sessions closed") { servers.ftpLogins("FTP_USERNAME") <= sessions }

        // a memo without progress offers no more
        val other = openMemo("Meera Bose", "Monthly stock audit", "MEMO/LCL/0002")
        // The other memo has no progress, so its more button is hidden.
        assertEquals(View.GONE, other.findViewById<View>(R.id.moreLYT).visibility)
    }

    @Test
    fun aRowReusedForAMemoBelow100LosesTheCompletedBadge() {
        // A memo at 100% is added inside the lock, so the app reads it together with its update.
        val done = synchronized(servers.state()) {
            val s = servers.state()
            val m = State.Memo().apply {
                id = s.nextMemoId(); taskId = s.nextTaskId(); issuedBy = 11; to = 12; topic = "Feed pump alignment"
                // The memo number is formatted from its id, so id 7 gives MEMO/RSW/0007.
                memoNo = "MEMO/RSW/%04d".format(id); details = "Align the feed pump."; createDate = "2024-05-08"; startDate = createDate; targetDate = "2024-05-22"
            }
            s.memos.add(m)
            s.updates.add(State.Update().apply { id = s.nextUpdateId(); taskId = m.taskId; by = 12; percent = 100; remarks = "Aligned"; date = "2024-05-10" })
            m
        }
        val d = MemoUi.drawerMenu("Memo Received")
        MemoUi.clickRow(d, "Arjun Sen")
        // The completed memo and the open one from the seed share the sender's list, so one holder
        // can be bound to both.
        MemoUi.assertReusedRowDropsTheBadge(d, done.topic, "Boiler inspection report")
        synchronized(servers.state()) { done.state = "closed" }
    }
}

/*
 * Dexter callback for the storage permission request made by PrintPdfClickListener. When every
 * requested permission is granted, it builds the PDF from the prepared model and the activity's
 * image list. If any permission is denied, nothing happens.
 */
package score.ar.memoboard.activity

import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import score.ar.memoboard.helper.PrintPDF
import score.ar.memoboard.retrofit.model.PdfModel

internal class PdfPermissionListener(private val parent: PrintPdfClickListener, private val pdfModel: PdfModel) : MultiplePermissionsListener {
    override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {
        if (multiplePermissionsReport.areAllPermissionsGranted()) {
            PrintPDF.PDF(parent.activity, pdfModel, parent.activity.imageModelList)
        }
    }

    override fun onPermissionRationaleShouldBeShown(list: List<PermissionRequest>, permissionToken: PermissionToken) {
        // Continues without showing any rationale, so the system permission prompt is shown again.
        permissionToken.continuePermissionRequest()
    }
}

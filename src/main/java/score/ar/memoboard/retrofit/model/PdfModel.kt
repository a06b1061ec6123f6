/*
 * Plain mutable holder for PDF text fields; strings start empty and pdfList starts null.
 */
package score.ar.memoboard.retrofit.model

class PdfModel {

    var pdfList: ArrayList<String>? = null
    var username: String = ""
    var memoFrom: String = ""
    var memoOn: String = ""
    var memoSubject: String = ""
    var workProgress: String = ""
    var statusDate: String = ""
    var statusRemarks: String = ""
}

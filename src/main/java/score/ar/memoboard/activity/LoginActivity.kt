/*
 * Handles sign-in: once both fields are non-empty, it saves the typed user code in shared
 * preferences and sends the trimmed credentials through a Retrofit call, with a progress dialog
 * shown until a callback runs. A login status of 1 writes a logged-in marker and the employee and
 * company details into the Paper store, then starts DrawerActivity with the company and employee
 * names as extras. Any other status shows the server's message in a Sneaker banner. A network
 * failure opens a retry dialog that re-enqueues a clone of the same call with the same callback.
 * Back press opens an exit confirmation in a bottom sheet instead of leaving.
 */
package score.ar.memoboard.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.pedant.SweetAlert.SweetAlertDialog

import com.flipboard.bottomsheet.BottomSheetLayout
import com.irozon.sneaker.Sneaker

import io.paperdb.Paper

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import score.ar.memoboard.R
import score.ar.memoboard.dbHelper.PaperDBConstant
import score.ar.memoboard.dbHelper.SharedPrefUtils
import score.ar.memoboard.helper.BaseActivity
import score.ar.memoboard.helper.DiaLogHelper
import score.ar.memoboard.helper.ExitActivity
import score.ar.memoboard.retrofit.RetrofitError
import score.ar.memoboard.retrofit.RetrofitUtil
import score.ar.memoboard.retrofit.response.LoginResponse

/**
 * One listener serves both the login button and the forgot-password link, and onClick tells them
 * apart by comparing view references.
 */
class LoginActivity : BaseActivity(), View.OnClickListener {

    /**
     * These fields stay null until init fills them, and every use goes through a safe call, so a
     * view that is not found turns its action into a no-op.
     */
    var login: Button? = null
    var userID: TextView? = null
    var userPassword: TextView? = null
    var forgotPassword: LinearLayout? = null
    var bottomSheet: BottomSheetLayout? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // init has to run before the listeners are attached; otherwise login and forgotPassword
        // are still null and the safe calls would skip the wiring.
        init()

        login?.setOnClickListener(this)
        forgotPassword?.setOnClickListener(this)

    }

    private fun init() {
        // Paper must be initialised here, before the login callback calls Paper.book() to write
        // the user details.
        Paper.init(this)
        login = findViewById(R.id.login)
        userID = findViewById(R.id.userID)
        userPassword = findViewById(R.id.userPassword)
        forgotPassword = findViewById(R.id.forgotPassword)
        bottomSheet = findViewById(R.id.bottomsheet)
    }

    override fun onClick(v: View?) {
        if (v == login) {
            if (validate()){
                // The user code is stored before the request is sent, so it is saved even when
                // login fails, and it is stored untrimmed while the trimmed value is sent.
                SharedPrefUtils.putStringIntoPref(this,SharedPrefUtils.userCode,userID?.text.toString())
                Log.e("userID", "-->" + userID)
                // Surrounding spaces are dropped before sending, so " ab12 " goes out as "ab12".
                val userId = userID?.text.toString().trim()
                val password = userPassword?.text.toString().trim()
                callLoginService(userId, password)
            }

        } else if (v == forgotPassword) {
            startActivity(Intent(this, ForgetPasswordActivity::class.java))
        }
    }

    private fun callLoginService(userId: String, password: String) {
        val restInterface = RetrofitUtil.retrofit("http://203.0.113.10:8888/memoboard/")
        // The progress dialog opens before the call is enqueued, and both callbacks dismiss it as
        // their first step.
        DiaLogHelper.showDialog(this, "Please wait", SweetAlertDialog.PROGRESS_TYPE)
        restInterface.login(userId, password).enqueue(object : Callback<LoginResponse> {
            override fun onResponse(call: Call<LoginResponse>, response: Response<LoginResponse>) {

                // The dialog is dismissed before the body is read, so it also closes when parsing
                // throws and the exception is only printed below.
                DiaLogHelper.Dissmiss()

                // Only 2xx responses are parsed; any other HTTP status shows the same generic
                // error banner.
                if (response.isSuccessful) {
                    try {
                        // A null body throws here, and the catch below only prints the stack
                        // trace, so no message reaches the screen.
                        val resp = response.body()!!
                        // The status is checked for null first, so a missing status falls through
                        // to the failure banner, the same as any value other than 1.
                        if (resp.intLoginStatus != null && resp.intLoginStatus == 1) {

                            Log.e("getIntEmployeeId", "-->" + resp.intEmployeeId)

                            Paper.book().write(PaperDBConstant.ISLOGIN, "loggedIN")

                            Paper.book().write(PaperDBConstant.userdetails.empName, resp.getStrEmployeename())
                            Paper.book().write(PaperDBConstant.userdetails.companyId, resp.fKIntCompanyId.toString())
                            Paper.book().write(PaperDBConstant.userdetails.empCode, resp.getStrEmployeeCode())
                            Paper.book().write(PaperDBConstant.userdetails.empDesig, resp.getStrDesignationName())
                            Paper.book().write(PaperDBConstant.userdetails.empEmail, resp.getStrEmployeeEmail())
                            Paper.book().write(PaperDBConstant.userdetails.empMob, resp.getStrEmployeeContact())
                            Paper.book().write(PaperDBConstant.userdetails.empUserId, resp.strUserId.toString())
                            Paper.book().write(PaperDBConstant.userdetails.empId, resp.intEmployeeId.toString())
                            Paper.book().write(PaperDBConstant.userdetails.companyName, resp.getStrCompanyShortName())


                            // The employee-name extra joins the name with the upper-cased user ID,
                            // so the name "X" and the ID "ab12" become "X ~ AB12".
                            val intent: Intent = Intent(this@LoginActivity, DrawerActivity::class.java)
                            intent.putExtra("FromActivity", "LoginActivity")
                            intent.putExtra("companyName", resp.getStrCompanyShortName())
                            intent.putExtra("empName", resp.getStrEmployeename() + " ~ " + userId.uppercase())
                            startActivity(intent)

                            Log.e("Company", "-->" + resp.getStrCompanyShortName())

                        } else {
                            Sneaker.with(this@LoginActivity)
                                    .setTitle("Login!!", R.color.theme_dark_blue)
                                    .setMessage(resp.getStrMessage()!!, R.color.theme_dark_blue)
                                    .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                                    .sneak(R.color.background)
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    Sneaker.with(this@LoginActivity)
                            .setTitle("Error!!", R.color.theme_dark_blue)
                            .setMessage("Search result not found", R.color.theme_dark_blue)
                            .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                            .sneak(R.color.background)
                }
            }

            // This runs for transport or conversion errors that produced no HTTP response at all.
            override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
                t.printStackTrace()
                DiaLogHelper.Dissmiss()
                val error = RetrofitError.showErrorMessage(t)
                Log.e("LoginResponse", error)

                // kept so the retry listener can re-enqueue the call with this callback
                val callback: Callback<LoginResponse> = this
                // The dialog cannot be cancelled, so its confirm button is the only way to close
                // it.
                val sweetAlertDialog = SweetAlertDialog(this@LoginActivity, SweetAlertDialog.ERROR_TYPE)
                sweetAlertDialog.setTitleText("Please check your Internet connection! Retry")
                sweetAlertDialog.setCancelable(false)
                sweetAlertDialog.setConfirmClickListener(object : SweetAlertDialog.OnSweetClickListener {
                    override fun onClick(dialog: SweetAlertDialog) {
                        sweetAlertDialog.dismiss()
                        // A Retrofit Call can run only once, so the retry enqueues a clone.
                        // Because it reuses this callback, a second failure brings the dialog
                        // back, and the user can retry as often as they like.
                        val cloneCall = call.clone()
                        cloneCall.enqueue(callback)

                        // The progress dialog reopens so the Dissmiss call in whichever callback
                        // runs next has something to close.
                        DiaLogHelper.showDialog(this@LoginActivity, "Please wait", SweetAlertDialog.PROGRESS_TYPE)
                    }
                })
                sweetAlertDialog.show()

            }


        })


    }

    /**
     * Shows a success alert whose OK button opens DrawerActivity and then closes the alert with an
     * animation.
     */
    private fun successDialog(strMessage: String) {
        SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                .setConfirmText("OK")
                .setTitleText(strMessage)
                .setConfirmClickListener {
                    startActivity(Intent(this, DrawerActivity::class.java))
                    it.dismissWithAnimation()

                }.show()
    }

    /**
     * Whitespace-only input counts as empty. The ID is checked first, and the method returns at
     * the first empty field, so only one field shows an error at a time.
     */
    private fun validate(): Boolean {

        if (userID?.text.toString().trim().isEmpty()) {
            userID?.error = "Invalid Entry"
            return false
        } else if (userPassword?.text.toString().trim().isEmpty()) {
            userPassword?.error = "Invalid Entry"
            return false
        }
        return true
    }

    /**
     * super is not called, so back does not close the screen; it only opens the exit sheet.
     */
    override fun onBackPressed() {
        exitPopUp()
    }
    @SuppressLint("SetTextI18n")
    private fun exitPopUp() {
        // bottomSheet is passed as the parent for layout parameters but not attached, because
        // showWithSheetView adds the view itself.
        val sheetView = LayoutInflater.from(this).inflate(R.layout.custom_logout_dialog, bottomSheet, false)
        bottomSheet?.showWithSheetView(sheetView)
        val dialogTitle: TextView = sheetView.findViewById(R.id.dialogTitle)
        val dialogMessage: TextView = sheetView.findViewById(R.id.dialogMessage)
        val btnConfirm: Button = sheetView.findViewById(R.id.btnConfirm)
        val btnCancel: Button = sheetView.findViewById(R.id.btnCancel)
        val profilePic: RelativeLayout = sheetView.findViewById(R.id.logoutProfilePic)
        // The layout's profile picture area is hidden, so the sheet shows only the title, message
        // and buttons.
        profilePic.visibility = View.GONE


        dialogTitle.text = "Exit Application"
        dialogMessage.text = "Are you sure you want to Exit ?"

        btnConfirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Confirm leaves the app through the ExitActivity helper rather than just
                // finishing this screen.
                ExitActivity.exitApplication(this@LoginActivity)
            }

        })
        btnCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Cancel closes only the sheet and leaves the login form as it was.
                bottomSheet?.dismissSheet()

            }

        })
    }
}

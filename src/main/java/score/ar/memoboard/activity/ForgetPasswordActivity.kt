/*
 * Runs a password-recovery screen that takes a user ID, checks it isn't blank and that the device
 * is online, then asks a server for the account's details. When the server's status reads "Valid
 * User", the password is sent by SMS, and only after the SMS reply reads "sent" is an email
 * started through SendMail. The progress dialog held in pDialogForSendingSMSandEmail spans the SMS
 * and email steps. It is closed either on an SMS failure path or in onGettingMailResponse. A
 * result of 1 there shows a success message and opens LoginActivity two seconds later.
 */
package score.ar.memoboard.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity

import cn.pedant.SweetAlert.SweetAlertDialog

import com.irozon.sneaker.Sneaker

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import score.ar.memoboard.R
import score.ar.memoboard.helper.DiaLogHelper
import score.ar.memoboard.helper.MailSendResponse
import score.ar.memoboard.helper.SendMail
import score.ar.memoboard.networkCheck.AppNetworkStatus
import score.ar.memoboard.retrofit.RetrofitError
import score.ar.memoboard.retrofit.RetrofitUtil
import score.ar.memoboard.retrofit.response.ForgotPasswordResponse

class ForgetPasswordActivity : AppCompatActivity(), View.OnClickListener, MailSendResponse {
    /**
     * Null until initializeLYT binds the views, so every use goes through safe calls.
     */
    var forgotUserID: EditText? = null
    var submit: Button? = null
    var pDialogForSendingSMSandEmail: SweetAlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forget_password)
        initializeLYT()
        // The activity itself is the listener, so onClick must tell the submit button apart from
        // any other view.
        submit?.setOnClickListener(this)
    }

    private fun initializeLYT() {
        forgotUserID = findViewById(R.id.forgotUserID)
        submit = findViewById(R.id.submit)
    }

    override fun onClick(v: View?) {
        // This is a reference comparison with the bound button, so only clicks on that exact view
        // start the flow.
        if (v == submit) {
            if (validate()) {
                val appNetworkStatus = AppNetworkStatus.getInstance(this)
                if (appNetworkStatus.isOnline) {
                    val userId = forgotUserID?.text.toString()
                    // The ID is trimmed here, matching validate, which rejects input that is empty
                    // once trimmed.
                    callForgotPasswordService(userId.trim())
                } else {
                    Sneaker.with(this)
                        .setTitle("Error!!")
                        .setMessage("Please Check Network Connection !")
                        .setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                        .sneakError()
                }
            }
        }
    }

    private fun callForgotPasswordService(userId: String) {
        val ri = RetrofitUtil.retrofit("http://203.0.113.10:8888/memoboard/")
        // The shared progress dialog opens before the request is queued, so it covers the whole
        // network wait.
        DiaLogHelper.showDialog(this@ForgetPasswordActivity, "Please wait", SweetAlertDialog.PROGRESS_TYPE)
        Log.e("userId", "------>$userId")
        ri.forgotPassword(userId).enqueue(object : Callback<ForgotPasswordResponse> {
            override fun onResponse(call: Call<ForgotPasswordResponse>, response: Response<ForgotPasswordResponse>) {
                // The dialog is dismissed before the body is read, so neither branch below runs
                // with the spinner still showing.
                DiaLogHelper.Dissmiss()
                try {
                    val forgotPasswordResponse = response.body()
                    Log.d("forgotPasswordResponse", "------>$forgotPasswordResponse")
                    // Only this exact status string counts as success. Any other status, or a null
                    // body, goes to the error branch.
                    if (forgotPasswordResponse?.getStatus() == "Valid User") {
                        val email = forgotPasswordResponse.getEmailId()
                        val password = forgotPasswordResponse.getPassword()
                        val mobileNo = forgotPasswordResponse.getMobNo()
                        Log.e("email", "-->$email")
                        Log.e("mobileNo", "-->$mobileNo")
                        sendSMS(password, mobileNo, email)
                    } else {
                        // With a null body, the non-null assertion below throws, and the catch
                        // only prints the trace, so no message appears.
                        Sneaker.with(this@ForgetPasswordActivity)
                            .setTitle("Error!!")
                            .setMessage(forgotPasswordResponse?.getStatus()!!)
                            .setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                            .sneakError()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Transport errors only close the dialog and log; the user gets no on-screen message.
            override fun onFailure(call: Call<ForgotPasswordResponse>, t: Throwable) {
                t.printStackTrace()
                DiaLogHelper.Dissmiss()
                Log.e("serviceCallToLoadData", RetrofitError.showErrorMessage(t))
            }
        })
    }

    private fun sendSMS(password: String?, mobileNo: String?, email: String?) {
        val ri = RetrofitUtil.retrofit("http://smsapple.in/api/")
        // This dialog is separate from the one DiaLogHelper manages and stays open across both the
        // SMS and the email steps.
        pDialogForSendingSMSandEmail = SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
        DiaLogHelper.type = SweetAlertDialog.PROGRESS_TYPE
        pDialogForSendingSMSandEmail?.progressHelper?.barColor = Color.parseColor("#E6720C")
        pDialogForSendingSMSandEmail?.setTitleText("Sending SMS and Email...")
        pDialogForSendingSMSandEmail?.setCancelable(false)
        pDialogForSendingSMSandEmail?.show()
        Log.e("mobileNo", "------>$mobileNo")
        val urlParameter = "Your Password is $password"
        // The message built above is sent to the mobile number. A null number reaches the call as
        // the text "null" through toString().
        ri.smsSend("SMS_USERNAME", "SMS_PASSWORD", "MVMEMO", mobileNo.toString(), urlParameter, "11").enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                try {
                    if (response.isSuccessful) {
                        val responseBody = response.body()
                        // The body is read to a string once here, and that string is compared
                        // below.
                        val res = responseBody?.string()
                        Log.e("res", "-->$res")
                        // Only an exact "sent" reply moves on to email. Any other text, even with
                        // a successful HTTP code, takes the failure branch.
                        if (res == "sent") {
                            // This branch leaves the progress dialog open; onGettingMailResponse
                            // closes it.
                            SendMail(this@ForgetPasswordActivity, email, password).execute()
                        } else {
                            pDialogForSendingSMSandEmail?.dismiss()
                            Sneaker.with(this@ForgetPasswordActivity)
                                .setTitle("Failed!")
                                .setMessage("Something went wrong. Please try after some time!")
                                .setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                                .sneakWarning()
                        }
                    } else {
                        pDialogForSendingSMSandEmail?.dismiss()
                        Sneaker.with(this@ForgetPasswordActivity)
                            .setTitle("Failed!")
                            .setMessage("Something went wrong. Please try after some time!")
                            .setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                            .sneakWarning()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                t.printStackTrace()
                // As with the lookup call, a failed SMS request closes the dialog and only logs
                // the error.
                pDialogForSendingSMSandEmail?.dismiss()
                Log.e("serviceCallToLoadData", RetrofitError.showErrorMessage(t))
            }
        })
    }

    private fun validate(): Boolean {
        val userId = forgotUserID?.text.toString()
        // Whitespace-only input counts as empty: "   " trims to length 0, sets the field error and
        // blocks the request.
        if (userId.trim().length == 0) {
            forgotUserID?.error = "Invalid Entry"
            return false
        }
        return true
    }

    /**
     * Any result other than 1 just closes the dialog and shows nothing further.
     */
    override fun onGettingMailResponse(result: Int) {
        pDialogForSendingSMSandEmail?.dismissWithAnimation()
        if (result == 1) {
            Sneaker.with(this)
                .setTitle("Success!")
                .setMessage("Your password has been send to your registered mobile number and email!")
                .setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                .sneakWarning()
            // The two-second delay lets the success message show before LoginActivity opens. This
            // activity is not finished, so it stays on the back stack.
            Handler().postDelayed({
                val intent = Intent(this@ForgetPasswordActivity, LoginActivity::class.java)
                this@ForgetPasswordActivity.startActivity(intent)
            }, 2000)
        }
    }
}

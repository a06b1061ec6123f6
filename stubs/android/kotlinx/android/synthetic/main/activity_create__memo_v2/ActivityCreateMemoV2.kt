// Stand-in for the view accessors that kotlinx.android.synthetic generated for layout activity_create__memo_v2: one Activity extension property per id CreateMemoActivity uses, each a findViewById. Written from the app's calls only.
@file:Suppress("ObjectPropertyName")

package kotlinx.android.synthetic.main.activity_create__memo_v2

import android.app.Activity
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import score.ar.memoboard.R

/**
 * Each accessor looks the view up again on every call and throws NullPointerException when the id
 * is not in the current layout, unlike kotlinx.android.synthetic, whose accessors cache the view
 * per activity and give null.
 */
val Activity.et_to_memo: AutoCompleteTextView get() = findViewById<AutoCompleteTextView>(R.id.et_to_memo)!!
val Activity.et_in_absence: AutoCompleteTextView get() = findViewById<AutoCompleteTextView>(R.id.et_in_absence)!!
val Activity.et_stakholder: AutoCompleteTextView get() = findViewById<AutoCompleteTextView>(R.id.et_stakholder)!!
val Activity.et_topic: EditText get() = findViewById<EditText>(R.id.et_topic)!!
val Activity.et_details: EditText get() = findViewById<EditText>(R.id.et_details)!!
val Activity.spinner_review: Spinner get() = findViewById<Spinner>(R.id.spinner_review)!!
val Activity.spinner_Importance: Spinner get() = findViewById<Spinner>(R.id.spinner_Importance)!!
val Activity.spinner_repeat: Spinner get() = findViewById<Spinner>(R.id.spinner_repeat)!!
val Activity.recycleview_Stakeholder: RecyclerView get() = findViewById<RecyclerView>(R.id.recycleview_Stakeholder)!!
val Activity.recyclerview_image: RecyclerView get() = findViewById<RecyclerView>(R.id.recyclerview_image)!!
val Activity.tv_startdate: TextView get() = findViewById<TextView>(R.id.tv_startdate)!!
val Activity.tv_enddate: TextView get() = findViewById<TextView>(R.id.tv_enddate)!!
val Activity.img_plus_img: ImageView get() = findViewById<ImageView>(R.id.img_plus_img)!!
val Activity.img_startdate: ImageView get() = findViewById<ImageView>(R.id.img_startdate)!!
val Activity.img_enddate: ImageView get() = findViewById<ImageView>(R.id.img_enddate)!!
val Activity.img_attach: ImageView get() = findViewById<ImageView>(R.id.img_attach)!!
val Activity.backButton: ImageView get() = findViewById<ImageView>(R.id.backButton)!!
val Activity.btn_Sendmemo: Button get() = findViewById<Button>(R.id.btn_Sendmemo)!!

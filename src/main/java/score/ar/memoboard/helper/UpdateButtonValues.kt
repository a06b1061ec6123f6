/*
 * Callback that passes an Update_Button_Model to whichever class implements it.
 */
package score.ar.memoboard.helper

import score.ar.memoboard.retrofit.model.Update_Button_Model

interface UpdateButtonValues {
    fun sendValueForSave(updateButtonModel: Update_Button_Model)
}

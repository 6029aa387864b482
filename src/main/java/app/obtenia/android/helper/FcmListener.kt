/*
 * Contract for receiving a pushed message as an MdlFcm.
 */
package app.obtenia.android.helper

import app.obtenia.android.dao.entity.MdlFcm

interface FcmListener {
    fun newPush(push: MdlFcm)
}

/*
 * Request body pairing a category id with a list of image strings.
 */
package app.obtenia.android.dao.entity

data class RequestCreateGalleryAddMedia(val cat_id:String,val images :ArrayList<String>)

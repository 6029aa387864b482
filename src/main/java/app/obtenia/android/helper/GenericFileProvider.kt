/*
 * Subclasses FileProvider unchanged, giving the app its own provider class.
 */
package app.obtenia.android.helper

import androidx.core.content.FileProvider

class GenericFileProvider : FileProvider() {}

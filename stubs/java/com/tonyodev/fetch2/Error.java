// Stand-in for Fetch2's Error (com.tonyodev.fetch2.Error): the reason passed to FetchListener.onError.
package com.tonyodev.fetch2;

public enum Error {
    /** The server answered with a status other than 2xx, or the URL was not valid. */
    REQUEST_NOT_SUCCESSFUL,
    /** The connection or the file write failed. */
    UNKNOWN_IO_ERROR
}

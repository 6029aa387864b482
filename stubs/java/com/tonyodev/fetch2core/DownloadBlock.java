// Stand-in for Fetch2's DownloadBlock (com.tonyodev.fetch2core.DownloadBlock): a type only. The Fetch
// stand-in downloads each file in one piece and passes an empty block list.
package com.tonyodev.fetch2core;

public interface DownloadBlock {
}

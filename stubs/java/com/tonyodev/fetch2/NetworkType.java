// Stand-in for Fetch2's NetworkType (com.tonyodev.fetch2.NetworkType): ALL, any network, the only value
// the app uses.
package com.tonyodev.fetch2;

public enum NetworkType {
    ALL
}

// Stand-in for Fetch2's Priority (com.tonyodev.fetch2.Priority). The stand-in's queue runs requests
// in the order they are enqueued, whatever their priority.
package com.tonyodev.fetch2;

public enum Priority {
    NORMAL,
    HIGH
}

// Stand-in for OkGo 3 (com.lzy.okgo), not the real library: written from this app's calls only.
// Download progress as FileCallback reports it.
package com.lzy.okgo.model;

/**
 * Only fraction is set here; OkGo's Progress also carries sizes and speed.
 */
public class Progress {

    /** Share done, 0 to 1; exactly 1 only once the file is complete. */
    public float fraction;
}

package com.cyrerel.s011.wiseljz.mvp.media;

/**
 * The stream player (about-us entries of istype "6"): plays its "url" extra full screen, as
 * MediaActivity does.
 */
public class PLMediaActivity extends MediaActivity {
}

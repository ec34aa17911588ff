package com.uu.gsd.sdk.ui.bbs;

/**
 * The rank tab of the forums that are not the configured one; nothing in the code tells its list apart
 * from the player rank's.
 */
public class PlayerLikesRankFragment extends PlayerRankFragment {
}

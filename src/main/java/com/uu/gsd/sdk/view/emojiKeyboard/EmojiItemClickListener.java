/*
 * Turns a grid cell click into a call on the pager adapter's listener, sending the delete emoji to
 * onDeleteSelected and any other emoji to onEmojiSelected; with no listener set the click is
 * ignored.
 */
package com.uu.gsd.sdk.view.emojiKeyboard;

import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.view.emojiKeyboard.bytes.Emoji;

import java.util.List;

final class EmojiItemClickListener
  implements AdapterView.OnItemClickListener
{
  private EmojiPagerAdapter adapter;
  private List emojis;

  EmojiItemClickListener(EmojiPagerAdapter adapter, List emojis)
  {
    this.adapter = adapter;
    this.emojis = emojis;
  }

  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    if (this.adapter.listener != null) {
      // position indexes the same page slice the grid adapter shows, so the clicked cell and the
      // emoji match.
      Emoji emoji = (Emoji)this.emojis.get(position);
      if (DisplayRules.isDeleteEmoji(emoji))
        this.adapter.listener.onDeleteSelected();
      else
        this.adapter.listener.onEmojiSelected(emoji);
    }
  }
}

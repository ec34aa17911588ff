/*
 * Updates the header holder reached through the owning SubmitClickListener, and that holder's
 * grid, once the server accepts a favorite for a photo.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.widget.Toast;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.GsdArticle;
import com.uu.gsd.sdk.data.GsdUser;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class FavoriteRequestListener extends OnSimpleJsonRequestListener {

	private SubmitClickListener owner;

    private GsdArticle photo;

    FavoriteRequestListener(SubmitClickListener owner, Context context, GsdArticle photo) {
        super(context);
        this.owner = owner;
        this.photo = photo;
    }

    @Override
    public void onSuccess(JSONObject jo) throws JSONException {
		Toast.makeText(owner.holder.grid.context, MR.getStringByName(owner.holder.grid.context,NPStringFog.decode("")), Toast.LENGTH_SHORT).show();
		// favoriteCount is held as a string, so it is parsed and incremented for display; "4"
		// shows as 5, and a non-numeric value throws here.
		int count = Integer.valueOf(owner.holder.grid.favoriteCount) + 1;
		owner.holder.countView.setText(
				String.format(MR.getStringByName(owner.holder.grid.context,NPStringFog.decode("")), String.valueOf(count)));
		photo.flagged = true;
		owner.holder.favoriteView.setSelected(true);
		owner.holder.grid.favoriteCount = Integer.valueOf(owner.holder.grid.favoriteCount) + 1 + "";
        GsdUser user = SdkSession.getInstance().getUser();
        // Without a session user the owners list stays unchanged, even though the count still
        // rises.
        if (user != null) {
            owner.holder.grid.owners.add(user);
        }
		// The refresh lets the grid redraw with the added owner.
		owner.holder.grid.notifyDataSetChanged();
	}

    @Override
    public void onFail(int code, String msg) {
	}
}

/*
 * Click handler that passes 2 and the index stored at construction to the EvaluaAdapter listener's
 * onClickEvalua, and does nothing when no listener is set.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

final class EvaluaTwoClickListener implements View.OnClickListener {

  private EvaluaAdapter.EvaluaHolder holder;
  /**
   * Fixed when the handler is made; it does not follow the holder if that holder is later bound to
   * another row.
   */
  private int index;

  EvaluaTwoClickListener(EvaluaAdapter.EvaluaHolder holder, int index) {
    this.holder = holder;
    this.index = index;
  }

  @Override
  public final void onClick(View view) {
    if (holder.adapter.listener != null) {
      holder.adapter.listener.onClickEvalua(2, index);
    }
  }
}

// Stand-in for Tencent IM (not to be had): a voice element; in this one process its data travels with the message.
package com.tencent;

public class TIMSoundElem extends TIMElem {
    private byte[] data;
    private long duration;

    public TIMSoundElem() {
        super(TIMElemType.Sound);
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public void getSound(final TIMValueCallBack<byte[]> callback) {
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (data == null) {
                    callback.onError(TIMManager.ERR_INVALID_PARAMETERS, "no sound data");
                } else {
                    callback.onSuccess(data);
                }
            }
        });
    }
}

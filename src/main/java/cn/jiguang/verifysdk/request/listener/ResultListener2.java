package cn.jiguang.verifysdk.request.listener;

public interface ResultListener2 {
    void onError(int code, String result);

    void onSuccess(String result);
}

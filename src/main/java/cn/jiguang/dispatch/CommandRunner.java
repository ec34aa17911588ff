package cn.jiguang.dispatch;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jiguang.log.Logger;
import obfuse.NPStringFog;

public class CommandRunner {
    public static List<String> execCommand(String[] strArr, int i) {
        List<String> arrayList;
        if (i != 0) {
            arrayList = new ArrayList<>();
        } else {
            arrayList = null;
        }
        BufferedReader bufferedReader = null;
        InputStreamReader inputStreamReader = null;
        Process process = null;
        try {
            try {
                process = Runtime.getRuntime().exec(strArr);
            } catch (Throwable th) {
                // Retry with a fixed two-part prefix in front of the command
                String[] strArr2 = new String[strArr.length + 2];
                String[] strArr3 = new String[]{NPStringFog.decode(""), NPStringFog.decode("")};
                System.arraycopy(strArr3, 0, strArr2, 0, strArr3.length);
                System.arraycopy(strArr, 0, strArr2, strArr3.length, strArr.length);
                process = Runtime.getRuntime().exec(strArr2);
            }
            if (i != 0) {
                inputStreamReader = new InputStreamReader(process.getInputStream());
                bufferedReader = new BufferedReader(inputStreamReader);
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    arrayList.add(readLine);
                }
            }
        } catch (Throwable th) {
            Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + Arrays.toString(strArr) + NPStringFog.decode("") + th.getMessage());
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
            } catch (IOException e) {
                Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
            }
            if (process != null) {
                process.destroy();
            }
        }
        return arrayList;
    }
}

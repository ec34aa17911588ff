/*
 * Checked exception that carries an integer code beside its message; toString joins fixed decoded
 * text with the code and the localized message.
 */
package cn.jiguang.alarm;

import obfuse.NPStringFog;

public class CodeException extends Exception {
    public final int code;
    public CodeException(final int code, final String message) {
        super(message);
        this.code = code;
    }
    public int getCode()
    {
        return this.code;
    }
    @Override
    public String toString()
    {
        return NPStringFog.decode("") + this.code + NPStringFog.decode("") + getLocalizedMessage();
    }
}

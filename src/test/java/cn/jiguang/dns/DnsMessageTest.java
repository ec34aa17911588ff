/*
 * Builds a DNS SRV response by hand in wire format and reads it back with DnsMessage. It checks
 * the question, one answer set with two SRV records, and a target name that ends in a compression
 * pointer. A second test reads back a query made with newQuery and toWire, and checks that a
 * truncated response throws IOException.
 */
package cn.jiguang.dns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Iterator;

import org.junit.Test;

public class DnsMessageTest {

    /**
     * Writes each label as a length byte followed by its characters, and a zero byte ends the
     * name; length() matches the byte count only for ASCII labels.
     */
    private static void name(ByteArrayOutputStream out, String... labels) {
        for (String label : labels) {
            out.write(label.length());
            out.write(label.getBytes(), 0, label.length());
        }
        out.write(0);
    }

    private static void u16(ByteArrayOutputStream out, int value) {
        // Big-endian: 300 becomes the bytes 0x01 and 0x2C.
        out.write(value >>> 8);
        out.write(value & 0xFF);
    }

    /** An answer for the SRV query of _im._tcp.example.com with two servers; the second names its target by a pointer. */
    private static byte[] srvAnswer() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        u16(out, 0x1234);
        // Header flags mark a response with recursion desired and available and no error; then
        // come one question, two answers, and no authority or additional records.
        u16(out, 0x8180);
        u16(out, 1);
        u16(out, 2);
        u16(out, 0);
        u16(out, 0);
        name(out, "_im", "_tcp", "example", "com");      // at 12
        u16(out, 33);
        u16(out, 1);
        for (int i = 0; i < 2; i++) {
            u16(out, 0xC00C);                            // the question's name
            u16(out, 33);
            u16(out, 1);
            // The 32-bit time to live is written as two shorts, 0 and then 300, which gives 300.
            u16(out, 0);
            u16(out, 300);                               // time to live
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            u16(data, 10);                               // priority
            u16(data, 5);                                // weight
            u16(data, i == 0 ? 7000 : 7002);            // port
            if (i == 0) {
                name(data, "s1", "example", "com");
            } else {
                data.write(2);
                data.write('s');
                data.write('2');
                // 12 header bytes, plus 4 for the length byte and "_im", plus 5 for the length
                // byte and "_tcp", give offset 21, where "example" starts.
                u16(data, 0xC000 | (12 + 4 + 5));        // "example.com." of the question
            }
            u16(out, data.size());
            out.write(data.toByteArray(), 0, data.size());
        }
        return out.toByteArray();
    }

    @Test
    public void readsTheServersOfAnSrvAnswer() throws IOException {
        DnsMessage reply = new DnsMessage(srvAnswer());

        Record question = reply.getQuestion();
        assertEquals("_im._tcp.example.com.", question.getName().toString());
        assertEquals(33, question.getType());

        RecordSet[] answers = reply.getAnswers(1);
        assertEquals(1, answers.length);
        assertEquals(question.getName(), answers[0].getName());
        Iterator<Record> records = answers[0].iterator();
        ResourceRecord first = (ResourceRecord) records.next();
        ResourceRecord second = (ResourceRecord) records.next();
        // getTtl gives back 7000 and 7002, the ports written into each record's data.
        assertEquals(7000, first.getTtl());
        assertEquals("s1.example.com.", first.getTarget().toString());
        assertEquals(7002, second.getTtl());
        assertEquals("s2.example.com.", second.getTarget().toString());
    }

    @Test
    public void aQueryReadsBackAndACutAnswerIsRefused() throws IOException {
        DomainName name = DomainName.concat(DomainName.fromString("_im._tcp.example.com"), DomainName.ROOT);
        byte[] query = DnsMessage.newQuery(Record.newQuery(name, 33, 1)).toWire(65535);
        Record question = new DnsMessage(query).getQuestion();
        assertEquals(name, question.getName());
        assertEquals(1, question.getClazz());

        byte[] answer = srvAnswer();
        // Dropping the last 3 bytes cuts the second record's data short, while its length field
        // still claims the full size.
        byte[] cut = new byte[answer.length - 3];
        System.arraycopy(answer, 0, cut, 0, cut.length);
        try {
            new DnsMessage(cut);
            fail();
        } catch (IOException expected) {
            assertTrue(expected.getMessage().length() > 0);
        }
    }
}

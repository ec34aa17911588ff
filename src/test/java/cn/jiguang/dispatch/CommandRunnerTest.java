/*
 * Checks that execCommand, with 0 as its second argument, returns null while the shell command
 * still finishes and creates its file.
 */
package cn.jiguang.dispatch;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CommandRunnerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aCommandWhoseOutputIsNotReadRunsToItsEnd() {
        File done = new File(folder.getRoot(), "done");
        // With sh -c, $0 is the first argument after the script, here the path of the file to
        // touch.
        assertNull(CommandRunner.execCommand(new String[]{"sh", "-c", "sleep 1; touch \"$0\"", done.getPath()}, 0));
        assertTrue(done.exists());
    }
}

/*
 * Drives customer-service pages in Robolectric without inflating their layouts. Each test builds a
 * page, fills the fields the job reads, then calls its listener or method directly. Requests go to
 * a ForumServer on loopback that is created before each test and stopped after it. answerNext
 * queues answer bodies, requests records what arrived, and await is given a request count and a
 * condition to wait for. stoppedAt runs a job and names the point where it stopped, and these
 * tests expect "hidden" or "loading" from it.
 */
package com.uu.gsd.sdk.ui.custom_service;

import static com.uu.gsd.sdk.ui.bbs.ForumServer.stoppedAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Resources;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.adapter.SuggestOnAcceptAdapter;
import com.uu.gsd.sdk.adapter.TagListAdapter;
import com.uu.gsd.sdk.data.DownloadItem;
import com.uu.gsd.sdk.data.ProfileInfo;
import com.uu.gsd.sdk.data.ProgramInfo;
import com.uu.gsd.sdk.ui.custom_service.land.GsdLandCustomerActivity;
import com.uu.gsd.sdk.ui.custom_service.land.ImageGridAdapter;
import com.uu.gsd.sdk.ui.bbs.ForumServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Customer service: hot questions and a question's detail, asking a question, evaluating an answer, the
 * suggestion wall. The pages' layouts, texts and the loading dialog's layout have hidden names, so each job is
 * driven through the page's fields; requests go to a server on loopback that answers as the community's would.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomServiceTest {
    private Activity activity;
    private ForumServer server;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GsdSdkPlatform.getInstance().init(activity.getApplicationContext(), false);
        // Each test gets a fresh server, which is given the body {"":1}.
        server = new ForumServer("{\"\":1}");
    }

    @After
    public void tearDown() {
        // This runs after every test, including failed ones, so no server outlives its test.
        server.stop();
    }

    /**
     * Builds an input field that already holds the given text, for filling form fields.
     */
    private EditText edit(String text) {
        EditText edit = new EditText(activity);
        edit.setText(text);
        return edit;
    }

    @Test
    public void hotQuestionsAndAQuestionsDetailAreReadFromTheirData() throws Exception {
        HotQuestionFragment hot = new HotQuestionFragment();
        hot.context = activity;
        hot.questionAdapter = new TagListAdapter(activity, hot.questions);
        hot.askLabel = new TextView(activity);
        // Two questions sit two levels under the empty key. The second one's "q8" is read into
        // uid.
        JSONObject data = new JSONObject("{\"\":{\"\":[{\"\":\"q7\"},{\"\":\"q8\"}]}}");
        // The listener stops at the ask label's text, and by then the questions are already in the
        // list, as the next checks show.
        assertEquals("the ask label's text is a hidden string", "hidden",
                stoppedAt(() -> new HotQuestionLoadListener(hot, activity).onSuccess(data)));
        assertEquals(2, hot.questions.size());
        assertEquals("q8", ((ProfileInfo) hot.questions.get(1)).uid);

        HotQuestionDetailFragment detail = new HotQuestionDetailFragment();
        detail.context = activity;
        detail.titleText = new TextView(activity);
        detail.contentWebView = new WebView(activity);
        // The single value "Lost items" fills both the title view and questionData.level.
        new HotQuestionDetailLoadListener(detail, activity).onSuccess(new JSONObject("{\"\":{\"\":\"Lost items\"}}"));
        assertEquals("Lost items", detail.titleText.getText().toString());
        assertEquals("Lost items", detail.questionData.level);
    }

    @Test
    public void theLandscapeCustomerServiceStartsAsFarAsItsLayout() {
        // Creating the activity fails for lack of a resource. The stack-frame check shows that the
        // failure is raised from the activity's own code.
        Resources.NotFoundException e = assertThrows(Resources.NotFoundException.class,
                () -> Robolectric.buildActivity(GsdLandCustomerActivity.class).create());
        assertTrue(Arrays.stream(e.getStackTrace()).anyMatch(f -> f.getClassName().endsWith("GsdLandCustomerActivity")));
    }

    private GsdGameQuestionFragment questionForm(String description) {
        GsdGameQuestionFragment form = new GsdGameQuestionFragment();
        form.context = activity;
        // This selects the non-casual form, so the three non-casual fields are the ones filled.
        form.nonCasualForm = true;
        form.nonCasualInputOne = edit("server 3");
        form.nonCasualInputTwo = edit("hero");
        form.nonCasualField3 = "2024-05-06 07:08";
        form.contactInput = edit("13800138000");
        form.descriptionInput = edit(description);
        // Fresh empty lists, so each form starts with no images.
        form.imageFiles = new ArrayList();
        form.imageBitmaps = new ArrayList();
        return form;
    }

    @Test
    public void aQuestionWithAnImageIsUploadedThenSubmittedAndAnEmptyOneIsRefused() throws Exception {
        GsdGameQuestionFragment empty = questionForm("");
        // An empty description is refused with a message.
        assertEquals("refused with its message", "hidden", stoppedAt(() -> GsdGameQuestionFragment.submit(empty)));
        // Refusal happens before anything is sent to the server.
        assertTrue(server.requests.isEmpty());

        GsdGameQuestionFragment form = questionForm("The shop took my gems");
        form.imageFiles.add(image());
        // The flag is set by hand, and the test then waits for the submit to clear it.
        form.submitting = true;
        // The first queued answer lists one image address for the upload, and the second answers
        // the question's request.
        server.answerNext("{\"\":[\"http://img.example/1.png\"]}", "{\"\":1}");
        GsdGameQuestionFragment.submit(form);
        // Waits until both requests arrived and the form is no longer submitting.
        server.await(2, () -> !form.submitting);
        assertEquals(2, server.requests.size());
        // the upload's answer (the image's address) led to the question's request; the form was sent
        assertFalse("submitted", form.submitting);
    }

    private File image() throws Exception {
        // Writes a real 4 by 4 PNG into the cache dir, so the upload has a file to send.
        File image = new File(activity.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return image;
    }

    @Test
    public void aQuestionWhoseUploadAnswersNoImagesCanBeSubmittedAgain() throws Exception {
        GsdGameQuestionFragment form = questionForm("The shop took my gems");
        form.imageFiles.add(image());
        form.submitting = true;
        // The upload answers with an empty list of images.
        server.answerNext("{\"\":[]}");
        form.uploadImagesAndSubmit();
        server.await(1, () -> !form.submitting);
        // The empty upload answer must still clear submitting, or the form could never be sent
        // again.
        assertFalse("the form is free for another submit", form.submitting);
    }

    @Test
    public void aChargeQuestionWhoseUploadAnswersNoImagesCanBeSubmittedAgain() throws Exception {
        GsdChargeQuestionFragment form = new GsdChargeQuestionFragment();
        form.context = activity;
        form.imageFiles = new ArrayList(Arrays.asList(image()));
        form.submitting = true;
        server.answerNext("{\"\":[]}");
        // The charge form takes the same path through uploadImages, with the same empty answer.
        form.uploadImages();
        server.await(1, () -> !form.submitting);
        assertFalse("the form is free for another submit", form.submitting);
    }

    @Test
    public void aTweenSubmittedWhileHiddenStaysAndItsImageCanStillBeDeleted() throws Exception {
        TweenFragment tween = new TweenFragment();
        tween.context = activity;
        // One bitmap and one path are added, so index 0 exists for the delete below.
        tween.bitmaps.add(android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888));
        tween.imagePaths.add("image");
        tween.imageAdapter = new ImageGridAdapter(activity, tween.bitmaps);
        // The submit's answer arrives while the fragment is not attached to any page.
        new TweenSubmitCallback(new TweenSubmitClickListener(tween)).onDataFinish(new JSONObject("{\"\":1}"));
        new TweenAlbumListener(new TweenAlbumItemClickListener(tween), 0).onDeleteAlbum(0);
        // Deleting item 0 after that submit still empties the bitmap list.
        assertTrue(tween.bitmaps.isEmpty());
    }

    @Test
    public void anAnswerIsEvaluatedWithTheStarsPicked() throws Exception {
        QuestionResolvedFragment resolved = new QuestionResolvedFragment();
        resolved.context = activity;
        DownloadItem item = new DownloadItem();
        item.title = "Q-12";
        resolved.items = new ArrayList(Arrays.asList(item));
        // A satisfied evaluation of item 0 is sent behind the loading dialog.
        assertEquals("satisfied: sent behind the loading dialog", "loading", stoppedAt(() -> resolved.onClickEvalua(1, 0)));

        EvaluationDialog dialog = new EvaluationDialog(activity);
        // The star views are added by hand, because the dialog's layout is not inflated here.
        for (int i = 0; i < 15; i++) {
            dialog.starList.add(new ImageView(activity));
        }
        dialog.setEvaluationType(0);
        String[] got = new String[3];
        dialog.setOnSubmitListener((d, first, second, third, position) -> {
            got[0] = first;
            got[1] = second;
            got[2] = third;
        });
        // Together with the submit click, these three clicks make the listener receive 5, 3 and 1,
        // in that order.
        new TabTwoTypeZeroClickListener(dialog).onClick(null);
        new Rating5ClickListener(dialog).onClick(null);
        new TabZeroTypeTwoClickListener(dialog).onClick(null);
        new SubmitClickListener(dialog).onClick(null);
        assertEquals(Arrays.asList("5", "3", "1"), Arrays.asList(got));

        // Submitting the picked values as not satisfied also goes out behind the loading dialog.
        assertEquals("not satisfied: sent behind the loading dialog", "loading",
                stoppedAt(() -> resolved.onSubmitEvalution(dialog, "5", "3", "1", 0)));
    }

    @Test
    public void theSuggestionWallLoadsItsPageBehindTheLoadingDialogAndKeepsThePageItGets() throws Exception {
        SuggestWallOnWallFragment wall = new SuggestWallOnWallFragment();
        wall.context = activity;
        // Loading page 1 stops at the loading dialog.
        assertEquals("loading", stoppedAt(() -> wall.loadPage(1)));

        wall.adapter = new SuggestOnAcceptAdapter(activity, 0);
        // One item is put in first, so the test can see page one replace it.
        wall.adapter.addItems(Arrays.asList(new ProgramInfo()));
        // the list view itself can't be built (its header's layout name is hidden): the page stops there
        assertThrows(NullPointerException.class, () -> new SuggestWallLoadListener(wall, activity, 1)
                .onSuccess(new JSONObject("{\"\":[{\"\":\"s1\"},{\"\":\"s2\"}]}")));
        // Two items and not three: the earlier item was dropped when page one arrived.
        assertEquals("page one starts the list again", 2, wall.adapter.getItems().size());
        // Entries keep the answer's order, so the second one has id s2.
        assertEquals("s2", ((ProgramInfo) wall.adapter.getItems().get(1)).id);
    }
}

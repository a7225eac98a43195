/*
 * Tests the profile completion that a new user is prompted for on the main screen: choosing a head
 * picture from the gallery, entering a nickname, confirming, and the upload reaching the server.
 * pictureInTheGallery writes a real PNG to external storage and makes the content resolver answer
 * its URI with the file path and content; the file is kept in picture so the uploaded bytes can be
 * checked afterwards. The second test saves without a picture and checks that nothing reaches the
 * server.
 */
package com.drarivex.suteng.myapplication.accounts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.drarivex.suteng.backend.Store;
import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.Ui.PersonDataActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;

import javax.imageio.ImageIO;

public class ProfileTest extends AccountsTestSupport {

    private static final String PHONE = "13800000001";

    /**
     * Set by pictureInTheGallery and read after the upload to find the copy that was sent.
     */
    private File picture;

    @Test
    public void aNewUserCompletesTheProfileFromTheMainScreensPromptAndTheMainScreenShowsIt() throws IOException {
        loggedIn(PHONE, "secret12");
        Activity main = launch();
        waitFor("the prompt", () -> ShadowDialog.getLatestDialog() != null);
        tapDialogButton(DialogInterface.BUTTON_POSITIVE); // 现在就去
        Activity person = next(main);
        assertTrue(person instanceof PersonDataActivity);
        assertEquals(PHONE, text(person, R.id.et_personDat_tel));

        tap(person, R.id.re_headPortrait);
        // The head picture opens a popup window; its album choice starts the gallery pick.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_XiangCe).performClick();
        Intent pick = shadowOf(person).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Hands the pick back as if the gallery app had answered with its content URI.
        shadowOf(person).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(pictureInTheGallery()));
        assertNotNull(((ImageView) person.findViewById(R.id.im_headPortrait)).getDrawable());
        type(person, R.id.et_personDat_nickName, "小明");
        tap(person, R.id.persondata_makesure);
        // Confirming first shows a warning dialog; its positive button starts the upload.
        assertTrue(dialogMessage().startsWith("确定之后将无法更改"));
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The save button is hidden once the upload is done.
        waitFor("the upload", () -> person.findViewById(R.id.persondata_makesure).getVisibility() == View.GONE);

        Store.User user = db().userByPhone(PHONE);
        assertEquals("小明", user.nickName);
        assertTrue(user.headImg.startsWith(app.getString(R.string.server_url) + "files/"));
        // The uploaded bytes are compared with the copy written under "sanyang" with the picture's
        // name, not with the original in DCIM.
        File sent = new File(new File(Environment.getExternalStorageDirectory(), "sanyang"), picture.getName()); // made smaller
        // headImg is a URL on the test server; its content must equal the sent file byte for byte.
        try (InputStream in = new URL(user.headImg).openStream()) {
            assertArrayEquals(Files.readAllBytes(sent.toPath()), in.readAllBytes());
        }
        Activity home = next(person);
        waitForReplies();
        tap(home, R.id.ll_personCenter);
        // The person center shows the nickname, and the head picture URL is stored in
        // "allusermessage".
        assertEquals("小明", text(home, R.id.tv_personName));
        assertEquals(user.headImg, app.getSharedPreferences("allusermessage", Context.MODE_PRIVATE).getString("headImg", ""));
    }

    @Test
    public void savingWithoutAChosenPictureClosesTheScreenAndSendsNothing() {
        Store.User user = loggedIn(PHONE, "secret12");
        Activity main = launch();
        waitFor("the prompt", () -> ShadowDialog.getLatestDialog() != null);
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        Activity person = next(main);
        type(person, R.id.et_personDat_nickName, "小明");
        tap(person, R.id.persondata_makesure);
        // With no picture chosen, saving closes the screen at once.
        assertTrue(person.isFinishing());
        waitForReplies();
        // The nickname stays empty on the server after all replies.
        assertEquals("", user.nickName);
    }

    /**
     * A picture in the phone's camera folder, handed back by the gallery app under its own provider's URI; the
     * provider answers its file path and its content. The file is kept in picture.
     */
    private Uri pictureInTheGallery() throws IOException {
        Uri uri = Uri.parse("content://com.example.gallery/pictures/7");
        // A 64 by 48 orange PNG is written to the camera folder as a real image file.
        picture = new File(Environment.getExternalStorageDirectory(), "DCIM/avatar.png");
        picture.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.ORANGE);
        g.fillRect(0, 0, 64, 48);
        g.dispose();
        ImageIO.write(image, "png", picture);
        RoboCursor cursor = new RoboCursor();
        // The cursor answers the DATA column with the file's path, for a lookup of the URI's file
        // path.
        cursor.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        cursor.setResults(new Object[][]{{picture.getAbsolutePath()}});
        shadowOf(app.getContentResolver()).setCursor(uri, cursor);
        // The same URI also answers an input stream over the file, for reading the content
        // directly.
        shadowOf(app.getContentResolver()).registerInputStream(uri, new FileInputStream(picture));
        return uri;
    }
}

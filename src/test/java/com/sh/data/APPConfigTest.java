/*
 * Tests APPConfig as APPVersion.init sets it up: a bundled config with baseVersion 1 is replaced
 * by a downloaded config file in the game directory when that file parses, or has it merged in by
 * reload. Also covers the typed getters, the paths derived from the files directory, and the
 * generated ActivityLoginBinding.
 */
package com.sh.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.jallano.JHgame.databinding.ActivityLoginBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** APPConfig as APPVersion.init starts it, and ActivityLoginBinding. */
@RunWith(RobolectricTestRunner.class)
public class APPConfigTest {
    private Activity activity;
    private final APPConfig config = APPConfig.ins;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each test starts from a fresh init, which reads the config files again.
        APPVersion.ins.init(activity);
    }

    /**
     * Writes the text as the downloaded config file, creating the game directory when needed.
     */
    private void download(String text) throws Exception {
        File file = new File(config.getAPP_gameDir(), "config");
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
    }

    @Test
    public void initTakesTheDownloadedConfigOverTheBundledOne() throws Exception {
        assertEquals(1, config.getInt("baseVersion"));
        assertFalse(config.getIsNeedLoadNewAPP());

        // A downloaded baseVersion 2 above the bundled 1 wins for getString and
        // getIsNeedLoadNewAPP, while getIntByBase still reads the bundled 1.
        download("{\"baseVersion\":2,\"cdn\":\"c1\"}");
        APPVersion.ins.init(activity);
        assertEquals("c1", config.getString("cdn"));
        assertTrue(config.getIsNeedLoadNewAPP());
        assertEquals(1, config.getIntByBase("baseVersion"));

        // A config that fails to parse is ignored: values fall back to the bundled ones and no new
        // client is needed.
        download("{\"baseVersion\":");
        APPVersion.ins.init(activity);
        assertFalse(config.getIsNeedLoadNewAPP());
        assertEquals(1, config.getInt("baseVersion"));
        assertNull(config.getString("cdn"));
    }

    @Test
    public void reloadMergesTheDownloadedConfig() throws Exception {
        config.setString("kept", "k");
        // With no downloaded file, reload keeps keys set in memory; the JSON text shows the
        // bundled key plus the one set here.
        config.reload();
        assertEquals("{\"baseVersion\":1,\"kept\":\"k\"}", config.getJSON2Str());

        download("{\"baseVersion\":3,\"cdn\":\"c2\"}");
        // A downloaded file is merged over the current values: its keys win, and the key set in
        // memory stays.
        config.reload();
        assertEquals(3, config.getInt("baseVersion"));
        assertEquals("c2", config.getString("cdn"));
        assertEquals("k", config.getString("kept"));
        assertTrue(config.getIsNeedLoadNewAPP());
    }

    @Test
    public void gettersSettersByBaseAndPaths() {
        config.setInt("baseVersion", 4);
        config.setBoolean("debug", true);
        assertEquals(4, config.getInt("baseVersion"));
        assertTrue(config.getBoolean("debug"));
        // The ByBase getters read only the bundled config, so the values set above don't reach
        // them.
        assertEquals(1, config.getIntByBase("baseVersion"));
        assertFalse(config.getBooleanByBase("debug"));
        // A missing key reads as null for strings and 0 for ints.
        assertNull(config.getStringByBase("cdn"));
        assertNull(config.getString("cdn"));
        assertEquals(0, config.getInt("cdn"));

        String files = activity.getFilesDir().getAbsolutePath();
        assertEquals(files + "/chaobian/preloadPath/", config.getAPP_preloadPath());
        assertEquals(files + "/external/chaobian/logs/", config.getAPP_logPath());
        // The scheme becomes a directory, the colon before the port becomes #0A, the path is kept
        // and the file name is dropped.
        assertEquals("http/h#0A8080/a/", config.getFileDirByUrl("http://h:8080/a/b.html"));
        // The game directory is the preload path plus the directory form of the game's URL.
        assertEquals(files + "/chaobian/preloadPath/http/tool.egret-labs.org/Weiduan/game/", config.getAPP_gameDir());
    }

    @Test
    public void loginBindingFindsItsButtonOrNamesTheMissingId() {
        ActivityLoginBinding binding = ActivityLoginBinding.inflate(activity.getLayoutInflater());
        assertSame(binding.getRoot().getChildAt(0), binding.btnLogin);
        assertEquals("登录", ((Button) binding.btnLogin).getText().toString());
        try {
            // On a layout without the login button, bind throws, naming the missing id's resource.
            ActivityLoginBinding.bind(new RelativeLayout(activity));
            fail();
        } catch (NullPointerException e) {
            assertTrue(e.getMessage().endsWith("id/btn_login"));
        }
    }
}

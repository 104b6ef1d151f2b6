/*
 * Runs the launcher's weather page against a local HTTP server that answers every request with the
 * JSON held in answer, then reads back the texts the weather views draw. Setup starts the server
 * on a free port, points the weather_url preference at it and opens the page with the weather
 * icon. Each test starts a fetch through the reload button or a tap, waits until the city and
 * condition are drawn, and checks the values. Changing answer switches what the next request
 * returns, and stopping the server makes the fetch fail.
 */
package com.lw.nextgeneartion3.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lw.nextgeneartion3.launcher.utils.LauncherUtils;
import com.lw.nextgeneartion3.launcher.utils.PrefKeys;
import com.lw.nextgeneartion3.launcher.widget.PreferenceLabelView;
import com.lw.nextgeneartion3.launcher.widget.TemperatureDial;
import com.lw.nextgeneartion3.launcher.widget.TemperatureDialView;
import com.lw.nextgeneartion3.launcher.widget.TemperatureLabelView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The weather page: the reload button and a tap on a weather view fetch the weather service's
 * current weather and forecast, which the page then shows, in C or in F.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class WeatherTest {
    private static final String OSLO = "{\"city\":\"Oslo\",\"condition\":\"Snow\",\"temperature\":-3,"
            + "\"forecast\":[{\"low\":-5,\"high\":0},{\"low\":-4,\"high\":1},{\"low\":-2,\"high\":2}]}";
    /**
     * In F these become 20 × 9/5 + 32 = 68, and the lows and highs 10, 15, 0 and 20, 25, 5 become
     * 50, 59, 32 and 68, 77, 41.
     */
    private static final String ROME = "{\"city\":\"Rome\",\"condition\":\"Sunny\",\"temperature\":20,"
            + "\"forecast\":[{\"low\":10,\"high\":20},{\"low\":15,\"high\":25},{\"low\":0,\"high\":5}]}";

    private HttpServer server;
    /**
     * The server reads this on each request, so assigning it before a fetch changes the next
     * response.
     */
    private String answer = OSLO;
    private Launcher launcher;

    @Before
    public void startTheServiceAndOpenTheWeatherPage() throws IOException {
        // Port 0 lets the system pick a free port, which is read back through getAddress when the
        // URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The context "/" matches every path, so the "/weather" request and any other path get the
        // same body.
        server.createContext("/", exchange -> {
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        launcher = LauncherTestSupport.start().get();
        LauncherUtils.getPreferences(launcher).edit()
                .putString("weather_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/weather").commit();
        LauncherTestSupport.images(launcher.getWindow().getDecorView(), R.drawable.weather_icon_white).get(0).performClick();
    }

    @After
    public void stopTheService() {
        server.stop(0);
    }

    private List<String> weatherPageTexts() {
        View screen = launcher.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        // Only the first instance of each class is read; get(0) fails if a class is absent from
        // the screen.
        for (Class<? extends View> view : new Class[]{TemperatureDial.class, TemperatureDialView.class, TemperatureLabelView.class, PreferenceLabelView.class}) {
            texts.addAll(LauncherTestSupport.drawnTexts(LauncherTestSupport.find(screen, view).get(0)));
        }
        return texts;
    }

    private void reload() {
        LauncherTestSupport.images(launcher.getWindow().getDecorView(), R.drawable.ic_reload).get(0).performClick();
    }

    private void waitForWeather(String city, String condition) {
        // The condition becomes true only once both strings are among the drawn texts, so checks
        // after this see a finished fetch.
        LauncherTestSupport.waitFor(() -> weatherPageTexts().containsAll(List.of(city, condition)));
    }

    @Test
    public void reloadShowsTheServicesWeatherInCelsius() {
        reload();
        waitForWeather("Oslo", "Snow");
        List<String> texts = weatherPageTexts();
        // The day labels 1 to 3 match the three forecast entries.
        for (String shown : new String[]{"-3°C", "Snow", "-5 - 0°C", "-4 - 1°C", "-2 - 2°C",
                LauncherUtils.getDayLabel(1), LauncherUtils.getDayLabel(2), LauncherUtils.getDayLabel(3)}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
    }

    @Test
    public void aTapOnAWeatherViewFetchesNewValuesShownInFahrenheit() {
        reload();
        waitForWeather("Oslo", "Snow");
        answer = ROME;
        // The unit changes before the tap, so the fetch it starts shows Fahrenheit.
        LauncherUtils.getPreferences(launcher).edit().putString(PrefKeys.TEMPERATURE_UNIT, "F").commit();
        View label = LauncherTestSupport.find(launcher.getWindow().getDecorView(), TemperatureLabelView.class).get(0);
        LauncherTestSupport.tap(label, label.getWidth() / 2f, label.getHeight() / 2f);
        waitForWeather("Rome", "Sunny");
        List<String> texts = weatherPageTexts();
        for (String shown : new String[]{"68°F", "Sunny", "50 - 68°F", "59 - 77°F", "32 - 41°F"}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
    }

    @Test
    public void aStoppedServiceLeavesTheShownWeather() throws InterruptedException {
        reload();
        waitForWeather("Oslo", "Snow");
        List<String> before = weatherPageTexts();
        // With the server stopped the fetch fails, and setting answer to ROME would reveal any new
        // data that still got through.
        server.stop(0);
        answer = ROME;
        reload();
        // The sleep gives the failed request time to finish; no drawn text marks a failure, so
        // waitFor gets a condition that is already true.
        Thread.sleep(500);
        LauncherTestSupport.waitFor(() -> true);
        assertEquals(before, weatherPageTexts());
        // The stored label text still holds the city from the last successful fetch.
        assertEquals("Oslo", LauncherUtils.getPreferences(launcher).getString(PrefKeys.KEY_LABEL_TEXT, null));
    }
}

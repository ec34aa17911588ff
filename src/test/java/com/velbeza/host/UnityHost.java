/*
 * Starts the app as the manifest declares it and then replays scripted plugin calls against it.
 * run brings up the Application and the launcher activity. For each line, split parses the words,
 * call finds a public method by name and argument count, convert turns each word into its
 * parameter's type, and plugin supplies the shared object. After every step, settle drains the
 * main looper and startRequestedActivities builds whatever activities were requested, keeping them
 * in activities so their own requests are found.
 */
package com.velbeza.host;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The start: runs the program under Robolectric as Android and Unity would. Robolectric creates the Application
 * named in the manifest; the launcher activity goes through its lifecycle; then the calls of a calls file are
 * made, one a line, by reflection on the plugin classes as the game's scripts do through Unity. Activities that
 * the code asks Android to start are started. Each return value is printed, and UnitySendMessage prints its own.
 *
 * Calls file: one call a line, {@code class method arg...}; arguments are separated by blanks, "quoted" where
 * they hold blanks; {@code @activity} is the game's activity (UnityPlayer.currentActivity). A static method is
 * called on the class, an instance method on the plugin's {@code instance()} or, without one, on a new object.
 * Lines that are empty or start with # are skipped.
 *
 * mvn -q test -Dtest=UnityHost [-Dcalls=path/to/calls.txt]
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    /**
     * One object per plugin class for the whole run, so state a call leaves in a plugin is seen by
     * later calls on that class.
     */
    private final Map<Class<?>, Object> plugins = new HashMap<>();
    /**
     * Every activity built so far, in start order, which nextStarted scans for start requests.
     */
    private final List<Activity> activities = new ArrayList<>();

    @Test
    public void run() throws Exception {
        // The calls file comes from the calls system property, or else from this path relative to
        // the working directory.
        String calls = System.getProperty("calls", "src/test/resources/calls.txt");
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity game = launch != null
                ? (Activity) Robolectric.buildActivity(activityClass(launch), launch).setup().get()
                : Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        System.out.println("activity " + game.getClass().getName() + " resumed");
        activities.add(game);
        // Settling before checking for start requests lets the launcher's posted work run first,
        // so the activities it asks for are started before any scripted call.
        settle();
        startRequestedActivities(app);
        for (String line : Files.readAllLines(Paths.get(calls), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                Object result = call(split(line));
                System.out.println("= " + result);
            } catch (java.lang.reflect.InvocationTargetException e) {
                System.out.println("! " + e.getCause());
            }
            settle();
            startRequestedActivities(app);
        }
    }

    private Object call(List<String> words) throws Exception {
        Class<?> type = Class.forName(words.get(0));
        // A line needs at least a class and a method name; the remaining words are the arguments.
        List<String> args = words.subList(2, words.size());
        // getMethods yields only public methods, inherited ones included, so overloads are told
        // apart only by argument count, and among same-count overloads the first one found is
        // taken.
        for (Method method : type.getMethods()) {
            if (!method.getName().equals(words.get(1)) || method.getParameterCount() != args.size()) {
                continue;
            }
            Class<?>[] params = method.getParameterTypes();
            Object[] values = new Object[params.length];
            for (int i = 0; i < params.length; i++) {
                values[i] = convert(args.get(i), params[i]);
            }
            Object target = Modifier.isStatic(method.getModifiers()) ? null : plugin(type);
            return method.invoke(target, values);
        }
        throw new NoSuchMethodException(words.get(0) + "." + words.get(1) + " with " + args.size() + " arguments");
    }

    private Object plugin(Class<?> type) throws Exception {
        Object plugin = plugins.get(type);
        if (plugin == null) {
            try {
                // A static instance() is preferred, so a plugin that keeps one object of its own
                // is called on that object; otherwise a no-argument constructor is used.
                plugin = type.getMethod("instance").invoke(null);
            } catch (NoSuchMethodException e) {
                plugin = type.getConstructor().newInstance();
            }
            plugins.put(type, plugin);
        }
        return plugin;
    }

    private static Object convert(String arg, Class<?> type) {
        // @activity is checked before the type, so it is passed whatever the parameter's type.
        if (arg.equals("@activity")) {
            return UnityPlayer.currentActivity;
        }
        if (type == int.class) {
            return Integer.parseInt(arg);
        }
        if (type == long.class) {
            return Long.parseLong(arg);
        }
        if (type == float.class) {
            return Float.parseFloat(arg);
        }
        if (type == double.class) {
            return Double.parseDouble(arg);
        }
        if (type == boolean.class) {
            return Boolean.parseBoolean(arg);
        }
        // Only primitive parameters are parsed; every other type gets the word itself, or null for
        // the word null.
        return arg.equals("null") ? null : arg;
    }

    private static List<String> split(String line) {
        List<String> words = new ArrayList<>();
        StringBuilder word = null;
        boolean quoted = false;
        for (char c : line.toCharArray()) {
            // A quote flips the quoted state and starts a word even if nothing follows, so an
            // empty pair gives an empty argument; quotes inside a word join its parts, so a"b c"d
            // becomes the single word ab cd.
            if (c == '"') {
                quoted = !quoted;
                if (word == null) {
                    word = new StringBuilder();
                }
            } else if (Character.isWhitespace(c) && !quoted) {
                if (word != null) {
                    words.add(word.toString());
                    word = null;
                }
            } else {
                (word == null ? word = new StringBuilder() : word).append(c);
            }
        }
        // Adds the last word, which no trailing blank closed; an unclosed quote runs to the end of
        // the line.
        if (word != null) {
            words.add(word.toString());
        }
        return words;
    }

    /** Lets the main looper and the program's own threads finish what a call set going. */
    private static void settle() throws InterruptedException {
        // Ten rounds of idling the main looper and sleeping 50 ms give other threads about half a
        // second to post results, and the final idle runs what they posted during the last sleep.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    private void startRequestedActivities(Application app) throws Exception {
        Intent next;
        // Loops until neither any activity nor the application has a pending request; each new
        // activity joins the list, so requests it makes while starting are served too.
        while ((next = nextStarted(app)) != null) {
            Class<? extends Activity> type = activityClass(next);
            if (type == null) {
                System.out.println("intent " + next + " (not an activity of the program)");
                continue;
            }
            Activity started = Robolectric.buildActivity(type, next).setup().get();
            System.out.println("activity " + started.getClass().getName() + " started");
            activities.add(started);
            settle();
        }
    }

    private Intent nextStarted(Application app) {
        for (Activity activity : activities) {
            // Takes the next recorded start request off its queue, checking activities in start
            // order before the application, so a skipped request is not returned again.
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        ComponentName component = intent.getComponent();
        // An implicit intent names no class, so it is reported instead of started.
        if (component == null) {
            return null;
        }
        try {
            return (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}

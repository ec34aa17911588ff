/*
 * Fan-out hub for lifecycle calls. One lazily made instance holds a copy-on-write list of
 * IMsldLifecycles, and register adds each listener once. Every interface method walks the list and
 * calls the same method on each entry. Because each loop reads a snapshot, registering during a
 * call affects only later calls. Since it implements the interface itself, MSLDSDK treats it like
 * a single listener.
 */
package com.ms.sdk.base.event.lifecycles;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the registered lifecycle listeners and hands each lifecycle call of the game to all of them,
 * in the order they registered; one listener's failure doesn't keep the call from the others.
 */
public class MsldLifecycleListener implements IMsldLifecycles {
    /**
     * Copy-on-write, so iteration needs no lock and does not throw ConcurrentModificationException
     * when a listener registers from inside a callback.
     */
    private final CopyOnWriteArrayList<IMsldLifecycles> mLifecycles = new CopyOnWriteArrayList<>();

    /**
     * Private, so get() is the only way to reach the shared list.
     */
    private MsldLifecycleListener() {
    }

    private static class SingletonHolder {
        /**
         * The holder class loads on the first get(), which makes the instance lazily with no
         * explicit locking.
         */
        private static final MsldLifecycleListener INSTANCE = new MsldLifecycleListener();
    }

    public static MsldLifecycleListener get() {
        return SingletonHolder.INSTANCE;
    }

    public void register(IMsldLifecycles lifecycles) {
        // addIfAbsent compares with equals, so registering one listener twice still delivers each
        // call once; a null entry is added once and then throws inside every call, where it is
        // caught.
        mLifecycles.addIfAbsent(lifecycles);
    }

    @Override
    public void appOnCreate(Application application) {
        for (IMsldLifecycles lifecycles : mLifecycles) {
            // Only Exception is caught; an Error from a listener ends the loop and reaches the
            // game's caller.
            try {
                lifecycles.appOnCreate(application);
            } catch (Exception e) {
                // The stack trace goes to standard error, not through MSLog, so it is printed
                // whatever the log flags are.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void appAttachBaseContext(Application application, Context base) {
        for (IMsldLifecycles lifecycles : mLifecycles) {
            try {
                // Every listener gets the same base Context object.
                lifecycles.appAttachBaseContext(application, base);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void appOnLowMemory(Application application) {
        for (IMsldLifecycles lifecycles : mLifecycles) {
            try {
                lifecycles.appOnLowMemory(application);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void appOnTrimMemory(Application application, int level) {
        for (IMsldLifecycles lifecycles : mLifecycles) {
            try {
                // level passes through as Android gave it, and each listener decides what to free.
                lifecycles.appOnTrimMemory(application, level);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void appOnConfigurationChanged(Application application, Configuration newConfig) {
        for (IMsldLifecycles lifecycles : mLifecycles) {
            try {
                // All listeners get the same Configuration object, so one that modifies it changes
                // what later listeners see.
                lifecycles.appOnConfigurationChanged(application, newConfig);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        for (IMsldLifecycles lifecycles : mLifecycles) {
            try {
                // savedInstanceState is null on a first creation; on a re-creation every listener
                // shares the same Bundle.
                lifecycles.onCreate(activity, savedInstanceState);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRestart(Activity activity) {
        for (IMsldLifecycles lifecycles : mLifecycles) {
            try {
                lifecycles.onRestart(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStart(Activity activity) {
        for (IMsldLifecycles lifecycles : mLifecycles) {
            try {
                lifecycles.onStart(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume(Activity activity) {
        for (IMsldLifecycles lifecycles : mLifecycles) {
            try {
                // Listeners run in registration order here too, so an earlier one always sees the
                // resume first.
                lifecycles.onResume(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause(Activity activity) {
        for (IMsldLifecycles lifecycles : mLifecycles) {
            try {
                lifecycles.onPause(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStop(Activity activity) {
        for (IMsldLifecycles lifecycles : mLifecycles) {
            try {
                lifecycles.onStop(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        for (IMsldLifecycles lifecycles : mLifecycles) {
            try {
                // Nothing here removes a listener, so listeners stay registered after onDestroy
                // and receive later Activities' calls too.
                lifecycles.onDestroy(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        for (IMsldLifecycles lifecycles : mLifecycles) {
            try {
                // Every listener writes into the same outState, so two listeners using one key
                // overwrite each other and the later one wins.
                lifecycles.onSaveInstanceState(activity, outState);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        for (IMsldLifecycles lifecycles : mLifecycles) {
            try {
                // The same Intent object reaches every listener in turn.
                lifecycles.onNewIntent(activity, intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (IMsldLifecycles lifecycles : mLifecycles) {
            try {
                lifecycles.onActivityResult(activity, requestCode, resultCode, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (IMsldLifecycles lifecycles : mLifecycles) {
            try {
                // The permissions and grantResults arrays are passed by reference, so a listener
                // that changes them alters what the following listeners read.
                lifecycles.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

package app.obtenia.android.view.activity;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.pluginapi.config.ConfigurationStrategy;
import org.robolectric.plugins.HierarchicalConfigurationStrategy.ConfigurationImpl;
import org.robolectric.util.inject.Injector;

/**
 * Robolectric's runner with its native graphics (as {@code @GraphicsMode(NATIVE)}) wherever Robolectric
 * ships them. It ships none for Linux on Arm (robolectric issue 9166): there the tests run with the
 * default graphics, so they still pass, and {@link #AVAILABLE} tells them no picture can be drawn.
 */
public class NativeGraphicsRunner extends RobolectricTestRunner {

    public static final boolean AVAILABLE = !(System.getProperty("os.name", "").startsWith("Linux")
            && System.getProperty("os.arch", "").matches("aarch64|arm64|arm.*"));

    public NativeGraphicsRunner(Class<?> testClass) throws InitializationError {
        super(testClass, injector());
    }

    private static Injector injector() {
        ConfigurationStrategy plain = defaultInjector().build().getInstance(ConfigurationStrategy.class);
        ConfigurationStrategy nativeGraphics = (testClass, method) -> {
            ConfigurationStrategy.Configuration config = plain.getConfig(testClass, method);
            if (AVAILABLE) ((ConfigurationImpl) config).put(GraphicsMode.Mode.class, GraphicsMode.Mode.NATIVE);
            return config;
        };
        return defaultInjector().bind(ConfigurationStrategy.class, nativeGraphics).build();
    }
}

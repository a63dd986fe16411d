package com.branetra.build;

import com.intellij.mock.MockProject;
import org.jetbrains.kotlin.android.synthetic.AndroidComponentRegistrar;
import org.jetbrains.kotlin.compiler.plugin.ComponentRegistrar;
import org.jetbrains.kotlin.config.CompilerConfiguration;

/**
 * Build tool, not app code: registers the Kotlin Android synthetic view extensions. The 1.9.25
 * registrar of kotlin-android-extensions reports an error before it registers them.
 */
public class SyntheticsRegistrar implements ComponentRegistrar {
    @Override
    public void registerProjectComponents(MockProject project, CompilerConfiguration configuration) {
        // Calls the extension registration directly, so the registrar's own error step never runs.
        AndroidComponentRegistrar.Companion.registerViewExtensions(configuration, true, project);
    }

    /**
     * False declares no K2 support, so this registrar needs the K1 frontend.
     */
    @Override
    public boolean getSupportsK2() {
        return false;
    }
}

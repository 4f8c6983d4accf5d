// Stand-in for NeoForge's loader: applies the mod's mixins with the real Mixin library.
package net.neoforged.fml.loading;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import net.bytebuddy.agent.ByteBuddyAgent;
import net.neoforged.fml.loading.mixin.StandInMixinService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Collects mixin config names from each META-INF/neoforge.mods.toml the service's loaders expose,
 * boots Mixin with them, forces its INIT and DEFAULT phases by reflection, then adds a ByteBuddy
 * agent transformer that runs Mixin over newly defined classes of those loaders outside SKIP.
 * Errors there are logged and leave the class unchanged; only the first init() call acts.
 */
public final class MixinBoot {
    private static final Logger LOG = LoggerFactory.getLogger("MixinBoot");
    private static final String[] SKIP = {"java/", "javax/", "jdk/", "sun/", "com/sun/",
            "org/spongepowered/", "org/objectweb/", "net/bytebuddy/"};
    private static boolean done;

    private MixinBoot() {}

    /** Boots Mixin with every [[mixins]] config of every META-INF/neoforge.mods.toml; call before any target loads. */
    public static synchronized void init() {
        if (done) return;
        done = true;
        try {
            Set<String> configs = new LinkedHashSet<>();
            Set<String> seen = new LinkedHashSet<>();
            for (ClassLoader cl : StandInMixinService.loaders()) {
                for (URL url : Collections.list(cl.getResources("META-INF/neoforge.mods.toml"))) {
                    if (!seen.add(url.toString())) continue;
                    try (InputStreamReader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        List<Config> mixins = new TomlParser().parse(r).get("mixins");
                        if (mixins != null) for (Config m : mixins) configs.add(m.get("config"));
                    }
                }
            }
            MixinBootstrap.init();
            for (String c : configs) Mixins.addConfiguration(c);
            Method go = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            go.setAccessible(true);
            go.invoke(null, MixinEnvironment.Phase.INIT);
            go.invoke(null, MixinEnvironment.Phase.DEFAULT);
            IMixinTransformer tf = StandInMixinService.transformer();
            if (tf == null) throw new IllegalStateException("Mixin offered no transformer");
            List<ClassLoader> loaders = StandInMixinService.loaders();
            ByteBuddyAgent.install().addTransformer(new ClassFileTransformer() {
                @Override
                public byte[] transform(ClassLoader cl, String name, Class<?> redef, ProtectionDomain pd, byte[] bytes) {
                    if (cl == null || name == null || redef != null || !loaders.contains(cl)) return null;
                    for (String p : SKIP) if (name.startsWith(p)) return null;
                    try {
                        String dotted = name.replace('/', '.');
                        byte[] out = tf.transformClassBytes(dotted, dotted, bytes);
                        return out == bytes ? null : out;
                    } catch (Throwable t) {
                        LOG.error("Mixin failed on {}", name, t);
                        return null;
                    }
                }
            });
            LOG.info("Mixin booted with configs {}", configs);
        } catch (Exception e) {
            throw new IllegalStateException("Mixin boot failed", e);
        }
    }
}

// Stand-in for NeoForge's mod loader: boots the mods found on the class path, as the host does.
package net.neoforged.fml;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.library.load.PluginRegistrations;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.crafting.RecipeManager;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ConfigTracker;
import net.neoforged.fml.event.lifecycle.InterModEnqueueEvent;
import net.neoforged.fml.event.lifecycle.InterModProcessEvent;
import net.neoforged.fml.loading.MixinBoot;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public final class ModLoader {

    /** Registries filled first, in this order; the others follow, creative tabs last. */
    private static final List<ResourceLocation> REGISTRY_ORDER = Stream.of(Registries.BLOCK, NeoForgeRegistries.Keys.FLUID_TYPES,
          Registries.FLUID, Registries.DATA_COMPONENT_TYPE, Registries.ITEM, Registries.BLOCK_ENTITY_TYPE, Registries.MENU).map(ResourceKey::location).toList();
    private static final Map<String, ModContainer> MODS = new LinkedHashMap<>();
    private static final RecipeManager RECIPES = new RecipeManager();
    private static List<Path> roots;
    private static Map<String, List<String>> annotated;
    private static Path worldDir;
    private static boolean clientBooted;

    private ModLoader() {
    }

    /** Boots the server side once: mixins, mods, subscribers, registries, configs, IMC, then data. */
    public static synchronized void boot(Path world) {
        if (roots != null) {
            return;
        }
        MixinBoot.init();
        roots = modRoots();
        annotated = scanAnnotations();
        worldDir = world;
        List<String> modClasses = new ArrayList<>(annotated.getOrDefault(Mod.class.descriptorString(), List.of()));
        // Mekanism is what the mod depends on, so it is constructed first.
        modClasses.sort(Comparator.comparing(name -> !name.startsWith("mekanism.")));
        // NeoForge orders construction from the dependencies in the mods' metadata; here only a
        // package-name rule orders them.
        for (String name : modClasses) {
            Class<?> modClass = load(name);
            IEventBus bus = BusBuilder.builder().build();
            ModContainer container = new ModContainer(modClass.getAnnotation(Mod.class).value(), bus);
            MODS.put(container.getModId(), container);
            try {
                // Only a constructor taking exactly the bus and container is found; NeoForge also
                // accepts other combinations of these parameters and Dist.
                modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(bus, container);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Failed to construct mod " + name, e);
            }
        }
        registerSubscribers(Dist.DEDICATED_SERVER, null);
        List<Registry<?>> registries = new ArrayList<>(BuiltInRegistries.all());
        registries.sort(Comparator.comparingInt(ModLoader::registryRank));
        for (Registry<?> registry : registries) {
            postToMods(new RegisterEvent(registry));
        }
        for (ModContainer container : MODS.values()) {
            ConfigTracker.loadServerConfigs(container, worldDir);
        }
        // No common setup or load complete events are posted, unlike NeoForge; only the registry
        // events and this IMC pair reach the mods.
        postToMods(new InterModEnqueueEvent());
        postToMods(new InterModProcessEvent());
        loadData();
    }

    /** Boots the client side once, after the server side: client subscribers, the client registration events, then JEI's plugins. */
    public static synchronized void bootClient() {
        if (clientBooted) {
            return;
        }
        clientBooted = true;
        registerSubscribers(Dist.CLIENT, Dist.DEDICATED_SERVER);
        postToMods(new RegisterMenuScreensEvent());
        postToMods(new RegisterClientExtensionsEvent());
        for (Class<?> plugin : getAnnotatedClasses(JeiPlugin.class)) {
            try {
                PluginRegistrations.INSTANCE.load((IModPlugin) plugin.getConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Failed to load JEI plugin " + plugin, e);
            }
        }
    }

    public static Map<String, ModContainer> getMods() {
        return Collections.unmodifiableMap(MODS);
    }

    public static RecipeManager getRecipeManager() {
        return RECIPES;
    }

    /** The classes on the mods' roots carrying the annotation, loaded. */
    public static List<Class<?>> getAnnotatedClasses(Class<?> annotation) {
        return annotated.getOrDefault(annotation.descriptorString(), List.of()).stream().<Class<?>>map(ModLoader::load).toList();
    }

    public static void postToMods(Event event) {
        for (ModContainer container : MODS.values()) {
            container.getEventBus().post(event);
        }
    }

    private static int registryRank(Registry<?> registry) {
        ResourceLocation id = registry.key().location();
        int index = REGISTRY_ORDER.indexOf(id);
        return index >= 0 ? index : id.equals(Registries.CREATIVE_MODE_TAB.location()) ? Integer.MAX_VALUE : REGISTRY_ORDER.size();
    }

    /** Registers the static @SubscribeEvent methods of subscribers for the side (but not for the excluded one). */
    @SuppressWarnings("unchecked")
    private static void registerSubscribers(Dist side, Dist excluded) {
        for (Class<?> subscriber : getAnnotatedClasses(EventBusSubscriber.class)) {
            EventBusSubscriber info = subscriber.getAnnotation(EventBusSubscriber.class);
            List<Dist> sides = List.of(info.value());
            if (!sides.contains(side) || sides.contains(excluded)) {
                continue;
            }
            for (Method method : subscriber.getDeclaredMethods()) {
                if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) {
                    Class<? extends Event> type = (Class<? extends Event>) method.getParameterTypes()[0];
                    IEventBus bus = info.bus() == EventBusSubscriber.Bus.MOD ? MODS.get(info.modid()).getEventBus() : NeoForge.EVENT_BUS;
                    method.setAccessible(true);
                    // The @SubscribeEvent priority and receiveCanceled settings are not read;
                    // every listener joins at normal priority and skips cancelled events, while
                    // NeoForge uses the annotation's values.
                    bus.addListener(EventPriority.NORMAL, false, (Class<Event>) type, event -> invoke(method, event));
                }
            }
        }
    }

    private static void invoke(Method method, Event event) {
        try {
            method.invoke(null, event);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Subscriber " + method + " failed", e.getCause());
        }
    }

    /** Tags (data/<ns>/tags/<registry>/...json) and recipes (data/<ns>/recipe/*.json) from every root. */
    private static void loadData() {
        Map<TagKey<?>, List<String>> tags = new LinkedHashMap<>();
        forEachFile("data", (path, relative) -> {
            String[] parts = relative.split("/", 4);
            if (parts.length < 3 || !relative.endsWith(".json")) {
                return;
            }
            JsonObject json = read(path);
            if (parts[1].equals("tags") && parts.length == 4) {
                ResourceKey<Registry<Object>> registry = ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace(parts[2]));
                ResourceLocation id = ResourceLocation.fromNamespaceAndPath(parts[0], parts[3].replace(".json", ""));
                List<String> entries = tags.computeIfAbsent(TagKey.create(registry, id), k -> new ArrayList<>());
                // The tag file's replace flag and each entry's required flag are ignored, where
                // Minecraft honours both; entries from every root are appended in root and file
                // order.
                for (JsonElement value : json.getAsJsonArray("values")) {
                    entries.add(value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString());
                }
            } else if (parts[1].equals("recipe")) {
                RECIPES.load(ResourceLocation.fromNamespaceAndPath(parts[0], parts[2].replace(".json", "")), json);
            }
        });
        tags.forEach(TagKey::bind);
    }

    private static JsonObject read(Path path) {
        try (Reader reader = Files.newBufferedReader(path)) {
            return new Gson().fromJson(reader, JsonObject.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void forEachFile(String folder, java.util.function.BiConsumer<Path, String> action) {
        for (Path root : roots) {
            Path dir = root.resolve(folder);
            if (!Files.isDirectory(dir)) {
                continue;
            }
            try (Stream<Path> files = Files.walk(dir)) {
                files.filter(Files::isRegularFile).sorted().forEach(file -> action.accept(file, dir.relativize(file).toString().replace('\\', '/')));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /** For each annotation's descriptor, the classes carrying it, read with ASM without loading them. */
    private static Map<String, List<String>> scanAnnotations() {
        Map<String, List<String>> found = new LinkedHashMap<>();
        forEachFile("", (file, relative) -> {
            if (!relative.endsWith(".class")) {
                return;
            }
            try {
                new ClassReader(Files.readAllBytes(file)).accept(new ClassVisitor(Opcodes.ASM9) {
                    private String name;

                    @Override
                    public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
                        this.name = name.replace('/', '.');
                    }

                    @Override
                    public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                        found.computeIfAbsent(descriptor, k -> new ArrayList<>()).add(name);
                        return null;
                    }
                }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        return found;
    }

    /** The class path roots (folders or jars) that hold a META-INF/neoforge.mods.toml. */
    private static List<Path> modRoots() {
        List<Path> found = new ArrayList<>();
        try {
            Enumeration<URL> tomls = Thread.currentThread().getContextClassLoader().getResources("META-INF/neoforge.mods.toml");
            while (tomls.hasMoreElements()) {
                URI uri = tomls.nextElement().toURI();
                Path toml = uri.getScheme().equals("jar") ? FileSystems.newFileSystem(uri, Map.of()).provider().getPath(uri) : Path.of(uri);
                found.add(toml.getParent().getParent());
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Cannot read the mod roots", e);
        }
        return found;
    }

    private static Class<?> load(String name) {
        try {
            return Class.forName(name, true, Thread.currentThread().getContextClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}

// Stand-in for Minecraft's MultiPackResourceManager: reads "<root>/<ns>/<path>" files from a list of root folders (e.g. src/main/resources/data); later roots win.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;

public class MultiPackResourceManager implements ResourceManager, AutoCloseable {
    private final List<Path> roots;

    /**
     * Each root is a plain folder, not a zip or built-in pack as in Minecraft.
     */
    public MultiPackResourceManager(List<Path> roots) { this.roots = List.copyOf(roots); }

    @Override
    public Set<String> getNamespaces() {
        Set<String> out = new TreeSet<>();
        for (Path root : roots) {
            if (!Files.isDirectory(root)) continue;
            try (Stream<Path> s = Files.list(root)) {
                s.filter(Files::isDirectory).forEach(p -> out.add(p.getFileName().toString()));
            } catch (IOException ignored) {
            }
        }
        return out;
    }

    @Override
    public Optional<Resource> getResource(ResourceLocation id) {
        for (int i = roots.size() - 1; i >= 0; i--) {
            Path f = roots.get(i).resolve(id.getNamespace()).resolve(id.getPath());
            if (Files.isRegularFile(f)) return Optional.of(new Resource(roots.get(i).toString(), f));
        }
        return Optional.empty();
    }

    @Override
    public Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> out = new TreeMap<>();
        for (Path root : roots) {
            for (String ns : getNamespaces()) {
                Path dir = root.resolve(ns).resolve(path);
                if (!Files.isDirectory(dir)) continue;
                try (Stream<Path> s = Files.walk(dir)) {
                    s.filter(Files::isRegularFile).forEach(f -> {
                        String rel = root.resolve(ns).relativize(f).toString().replace('\\', '/');
                        ResourceLocation id = ResourceLocation.tryBuild(ns, rel);
                        if (id != null && filter.test(id)) out.put(id, new Resource(root.toString(), f));
                    });
                } catch (IOException ignored) {
                }
            }
        }
        return out;
    }

    @Override
    public void close() { }
}

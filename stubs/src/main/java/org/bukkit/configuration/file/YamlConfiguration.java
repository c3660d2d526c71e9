// Stand-in of the Paper server API: a configuration read from and written to YAML, with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * A file that exists but cannot be read throws UncheckedIOException here, and malformed YAML
 * throws SnakeYAML's exception. Bukkit's YamlConfiguration logs both cases and returns an empty
 * configuration.
 */
public class YamlConfiguration extends FileConfiguration {

    /** An empty configuration when the file is missing. */
    public static YamlConfiguration loadConfiguration(File file) {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return loadConfiguration(reader);
        } catch (NoSuchFileException ex) {
            return new YamlConfiguration();
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        if (new Yaml().load(reader) instanceof Map<?, ?> map)
            config.values.putAll(withTextKeys(map));
        return config;
    }

    /** YAML reads keys such as objective ids as numbers; they are kept as text. */
    private static Map<String, Object> withTextKeys(Map<?, ?> map) {
        Map<String, Object> copy = new LinkedHashMap<>();
        map.forEach((key, value) -> copy.put(String.valueOf(key), value instanceof Map<?, ?> m ? withTextKeys(m) : value));
        return copy;
    }

    @Override
    public void save(File file) throws IOException {
        if (options().copyDefaults && defaults != null)
            for (String path : defaults.getKeys(true))
                if (getOwn(path) == null && !(defaults.get(path) instanceof Map))
                    set(path, defaults.get(path));
        DumperOptions dump = new DumperOptions();
        dump.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            new Yaml(dump).dump(values, writer);
        }
    }
}

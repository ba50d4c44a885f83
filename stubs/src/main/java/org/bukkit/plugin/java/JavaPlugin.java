// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
    private Server server;
    private File dataFolder;

    public void onEnable() {}

    // called by the server before onEnable
    public final void init(Server server, File dataFolder) { this.server = server; this.dataFolder = dataFolder; }

    public Server getServer() { return server; }

    public void saveResource(String name, boolean replace) {
        Path target = dataFolder.toPath().resolve(name);
        if (Files.exists(target) && !replace) return;
        try (InputStream in = getClass().getResourceAsStream("/" + name)) {
            dataFolder.mkdirs();
            Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Rereads the file on each call and throws if it is missing; Bukkit caches it and falls back
     * to bundled defaults.
     */
    public FileConfiguration getConfig() {
        try (Reader in = new FileReader(new File(dataFolder, "config.yml"))) {
            return new FileConfiguration(new Yaml().load(in));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

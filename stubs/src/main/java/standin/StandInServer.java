// Stand-in for a Bukkit server and its console (Minecraft is not rebuilt): loads a plugin jar and
// plays the actions read from standard input, printing what people see.
package standin;

import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;

import org.bukkit.Bukkit;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

import de.myzelyam.api.vanish.VanishAPI;

public class StandInServer implements PluginManager, CommandSender {
    public static StandInServer current;

    public File dataFolder;
    public final Map<String, PluginCommand> commands = new HashMap<>();
    public final Map<String, Player> online = new HashMap<>();
    public final Set<String> vanished = new HashSet<>();
    /**
     * PlaceholderAPI, HolographicDisplays and SuperVanish count as enabled without being loaded,
     * unlike Bukkit, which reports only plugins it has loaded and enabled.
     */
    private final Set<String> enabled = new HashSet<>(Arrays.asList("PlaceholderAPI", "HolographicDisplays", "SuperVanish"));
    private final Set<String> joined = new HashSet<>();
    private final Map<Method, Listener> handlers = new LinkedHashMap<>();
    private final TreeMap<Long, List<Runnable>> tasks = new TreeMap<>();
    private long clock;

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        current = new StandInServer();
        // As a server does: plugin.yml names the plugin, its main class and its commands.
        ClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, StandInServer.class.getClassLoader());
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        current.dataFolder = new File(args.length > 1 ? args[1] : ".", "plugins/" + description.get("name"));
        for(Object command : ((Map<?, ?>) description.get("commands")).keySet()) {
            current.commands.put(command.toString(), new PluginCommand(command.toString()));
        }
        ((JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance()).onEnable();
        // The name is added only after onEnable returns, whereas Bukkit marks a plugin enabled
        // before calling onEnable.
        current.enabled.add((String) description.get("name"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for(String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if(!line.isEmpty() && !line.startsWith("#")) {
                current.play(line.split("\\s+"));
            }
        }
    }

    private void play(String[] words) {
        String name = words[words.length > 1 ? 1 : 0];
        Player player = online.get(name);
        if(words[0].equals("join")) {
            player = new StandInPlayer(words, !joined.add(name));
            online.put(name, player);
            PlayerJoinEvent event = new PlayerJoinEvent(player, name + " joined the game");
            fire(event);
            if(event.getJoinMessage() != null) {
                Bukkit.broadcastMessage(event.getJoinMessage());
            }
        } else if(words[0].equals("quit") && player != null) {
            PlayerQuitEvent event = new PlayerQuitEvent(player, name + " left the game");
            fire(event);
            if(event.getQuitMessage() != null) {
                Bukkit.broadcastMessage(event.getQuitMessage());
            }
            online.remove(name);
        } else if(words[0].equals("vanish")) {
            VanishAPI.hidePlayer(new StandInPlayer(words, false));
        } else if(words[0].equals("wait")) {
            clock += Long.parseLong(name);
            while(!tasks.isEmpty() && tasks.firstKey() <= clock) {
                tasks.pollFirstEntry().getValue().forEach(Runnable::run);
            }
        } else {
            CommandSender sender = words[0].equals("console") ? this : online.get(words[0]);
            PluginCommand command = commands.get(name.substring(1).toLowerCase());
            if(sender != null && command != null) {
                command.execute(sender, name.substring(1), Arrays.copyOfRange(words, 2, words.length));
            }
        }
    }

    public BukkitTask schedule(Runnable task, long delay) {
        tasks.computeIfAbsent(clock + delay, due -> new ArrayList<>()).add(task);
        return new BukkitTask() {};
    }

    // A failing handler is reported and the others still run.
    private void fire(Object event) {
        handlers.forEach((method, listener) -> {
            if(method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(listener, event);
                } catch(ReflectiveOperationException ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are scanned and handlers run in registration order, while Bukkit
        // also finds non-public handler methods and orders them by priority.
        for(Method method : listener.getClass().getMethods()) {
            if(method.isAnnotationPresent(EventHandler.class)) {
                handlers.put(method, listener);
            }
        }
    }

    @Override
    public boolean isPluginEnabled(String name) {
        return enabled.contains(name);
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[console] " + message);
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }
}

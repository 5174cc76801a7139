// Stand-in for a Spigot 1.8.8 server (see README, stubs/): a plain host that lets OneLine run.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class CraftScoreboard implements Scoreboard {

	private final Map<String, CraftObjective> objectives = new LinkedHashMap<>();
	private final Map<String, CraftTeam> teams = new LinkedHashMap<>();

	@Override
	public Objective registerNewObjective(String name, String criteria) {
		CraftObjective objective = new CraftObjective();
		// A name already in use replaces the objective here; Bukkit throws
		// IllegalArgumentException.
		objectives.put(name, objective);
		return objective;
	}

	@Override
	public Team registerNewTeam(String name) {
		CraftTeam team = new CraftTeam();
		// A name already in use replaces the team here; Bukkit throws IllegalArgumentException.
		teams.put(name, team);
		return team;
	}

	@Override
	public Team getTeam(String teamName) {
		return teams.get(teamName);
	}

	/**
	 * The sidebar as the client draws it: the title, then every entry by score, highest first,
	 * between the prefix and suffix of its team, each line trimmed of colour codes and spaces;
	 * lines are split by " | ".
	 */
	public String sidebar() {
		StringBuilder out = new StringBuilder();
		objectives.values().stream().filter(o -> o.slot == DisplaySlot.SIDEBAR).forEach(o -> {
			out.append(o.displayName);
			o.scores.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).forEach(score -> {
				String line = score.getKey();
				for (CraftTeam team : teams.values()) {
					if (team.entries.contains(line)) {
						line = team.prefix + line + team.suffix;
					}
				}
				out.append(" | ").append(CraftServer.strip(line).trim());
			});
		});
		return out.toString();
	}

	private static class CraftObjective implements Objective {

		String displayName = "";
		DisplaySlot slot;
		final Map<String, Integer> scores = new HashMap<>();

		@Override
		public void setDisplayName(String displayName) {
			this.displayName = displayName;
		}

		@Override
		public void setDisplaySlot(DisplaySlot slot) {
			this.slot = slot;
		}

		@Override
		public Score getScore(String entry) {
			return score -> scores.put(entry, score);
		}
	}

	private static class CraftTeam implements Team {

		String prefix = "";
		String suffix = "";
		final Set<String> entries = new HashSet<>();

		@Override
		public void setPrefix(String prefix) {
			this.prefix = prefix;
		}

		@Override
		public void setSuffix(String suffix) {
			this.suffix = suffix;
		}

		@Override
		public void addEntry(String entry) {
			entries.add(entry);
		}
	}
}

package com.renletro.vivo.entity;

import java.util.List;

public class MovieDetailDto {
	private String poster;
	private String title;
	private String plotSimple;
	private String genres;
	private String runtime;
	private String directors;
	private String actors;
	private String releaseDate;
	private String filmLocations;
	private List<BroadcastsDto> broadcasts;

	public String getPoster() {
		return poster;
	}

	public String getTitle() {
		return title;
	}

	public String getPlotSimple() {
		return plotSimple;
	}

	public String getGenres() {
		return genres;
	}

	public String getRuntime() {
		return runtime;
	}

	public String getDirectors() {
		return directors;
	}

	public String getActors() {
		return actors;
	}

	public String getReleaseDate() {
		return releaseDate;
	}

	public String getFilmLocations() {
		return filmLocations;
	}

	public List<BroadcastsDto> getBroadcasts() {
		return broadcasts;
	}
}

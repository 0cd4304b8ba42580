/*
 * Gson holder for the single template string inside template_full.
 */
package com.syvatro.live.domain.homework.list.paper;

import com.google.gson.annotations.SerializedName;

public class TemplateFull {
	@SerializedName("template")
	private String template;

	public String getTemplate() {
		return this.template;
	}
}

package com.syvatro.live.domain.homework.list.paper;

/**
 * The default question template; the app reads none of its fields.
 */
public class TemplateEntity {
}

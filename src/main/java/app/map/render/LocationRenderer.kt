/*
 * Marks renderers used for picking locations; it adds no members.
 */
package app.map.render

interface LocationRenderer : MapRenderer

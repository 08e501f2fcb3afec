package com.intellij.selenium.shared.dom

/**
 * Standard CSS property names (CSS 2.1 and the CSS modules browsers ship), sorted.
 */
val CSS_PROPERTIES: List<String> = listOf(
  "accent-color", "align-content", "align-items", "align-self", "alignment-baseline", "all", "animation",
  "animation-composition", "animation-delay", "animation-direction", "animation-duration", "animation-fill-mode",
  "animation-iteration-count", "animation-name", "animation-play-state", "animation-timeline", "animation-timing-function",
  "appearance", "aspect-ratio", "backdrop-filter", "backface-visibility", "background", "background-attachment",
  "background-blend-mode", "background-clip", "background-color", "background-image", "background-origin",
  "background-position", "background-position-x", "background-position-y", "background-repeat", "background-size",
  "baseline-shift", "block-size", "border", "border-block", "border-block-color", "border-block-end",
  "border-block-end-color", "border-block-end-style", "border-block-end-width", "border-block-start",
  "border-block-start-color", "border-block-start-style", "border-block-start-width", "border-block-style",
  "border-block-width", "border-bottom", "border-bottom-color", "border-bottom-left-radius", "border-bottom-right-radius",
  "border-bottom-style", "border-bottom-width", "border-collapse", "border-color", "border-end-end-radius",
  "border-end-start-radius", "border-image", "border-image-outset", "border-image-repeat", "border-image-slice",
  "border-image-source", "border-image-width", "border-inline", "border-inline-color", "border-inline-end",
  "border-inline-end-color", "border-inline-end-style", "border-inline-end-width", "border-inline-start",
  "border-inline-start-color", "border-inline-start-style", "border-inline-start-width", "border-inline-style",
  "border-inline-width", "border-left", "border-left-color", "border-left-style", "border-left-width", "border-radius",
  "border-right", "border-right-color", "border-right-style", "border-right-width", "border-spacing",
  "border-start-end-radius", "border-start-start-radius", "border-style", "border-top", "border-top-color",
  "border-top-left-radius", "border-top-right-radius", "border-top-style", "border-top-width", "border-width", "bottom",
  "box-decoration-break", "box-shadow", "box-sizing", "break-after", "break-before", "break-inside", "caption-side",
  "caret-color", "clear", "clip", "clip-path", "clip-rule", "color", "color-interpolation", "color-interpolation-filters",
  "color-scheme", "column-count", "column-fill", "column-gap", "column-rule", "column-rule-color", "column-rule-style",
  "column-rule-width", "column-span", "column-width", "columns", "contain", "contain-intrinsic-block-size",
  "contain-intrinsic-height", "contain-intrinsic-inline-size", "contain-intrinsic-size", "contain-intrinsic-width",
  "container", "container-name", "container-type", "content", "content-visibility", "counter-increment", "counter-reset",
  "counter-set", "cursor", "cx", "cy", "d", "direction", "display", "dominant-baseline", "empty-cells", "fill",
  "fill-opacity", "fill-rule", "filter", "flex", "flex-basis", "flex-direction", "flex-flow", "flex-grow", "flex-shrink",
  "flex-wrap", "float", "flood-color", "flood-opacity", "font", "font-family", "font-feature-settings", "font-kerning",
  "font-language-override", "font-optical-sizing", "font-palette", "font-size", "font-size-adjust", "font-stretch",
  "font-style", "font-synthesis", "font-variant", "font-variant-alternates", "font-variant-caps",
  "font-variant-east-asian", "font-variant-ligatures", "font-variant-numeric", "font-variant-position",
  "font-variation-settings", "font-weight", "forced-color-adjust", "gap", "grid", "grid-area", "grid-auto-columns",
  "grid-auto-flow", "grid-auto-rows", "grid-column", "grid-column-end", "grid-column-start", "grid-row", "grid-row-end",
  "grid-row-start", "grid-template", "grid-template-areas", "grid-template-columns", "grid-template-rows",
  "hanging-punctuation", "height", "hyphenate-character", "hyphens", "image-orientation", "image-rendering",
  "inline-size", "inset", "inset-block", "inset-block-end", "inset-block-start", "inset-inline", "inset-inline-end",
  "inset-inline-start", "isolation", "justify-content", "justify-items", "justify-self", "left", "letter-spacing",
  "lighting-color", "line-break", "line-height", "list-style", "list-style-image", "list-style-position",
  "list-style-type", "margin", "margin-block", "margin-block-end", "margin-block-start", "margin-bottom",
  "margin-inline", "margin-inline-end", "margin-inline-start", "margin-left", "margin-right", "margin-top", "marker",
  "marker-end", "marker-mid", "marker-start", "mask", "mask-border", "mask-clip", "mask-composite", "mask-image",
  "mask-mode", "mask-origin", "mask-position", "mask-repeat", "mask-size", "mask-type", "math-depth", "math-style",
  "max-block-size", "max-height", "max-inline-size", "max-width", "min-block-size", "min-height", "min-inline-size",
  "min-width", "mix-blend-mode", "object-fit", "object-position", "offset", "offset-anchor", "offset-distance",
  "offset-path", "offset-position", "offset-rotate", "opacity", "order", "orphans", "outline", "outline-color",
  "outline-offset", "outline-style", "outline-width", "overflow", "overflow-anchor", "overflow-block",
  "overflow-clip-margin", "overflow-inline", "overflow-wrap", "overflow-x", "overflow-y", "overscroll-behavior",
  "overscroll-behavior-block", "overscroll-behavior-inline", "overscroll-behavior-x", "overscroll-behavior-y",
  "padding", "padding-block", "padding-block-end", "padding-block-start", "padding-bottom", "padding-inline",
  "padding-inline-end", "padding-inline-start", "padding-left", "padding-right", "padding-top", "page",
  "page-break-after", "page-break-before", "page-break-inside", "paint-order", "perspective", "perspective-origin",
  "place-content", "place-items", "place-self", "pointer-events", "position", "print-color-adjust", "quotes", "r",
  "resize", "right", "rotate", "row-gap", "ruby-align", "ruby-position", "rx", "ry", "scale", "scroll-behavior",
  "scroll-margin", "scroll-margin-block", "scroll-margin-block-end", "scroll-margin-block-start", "scroll-margin-bottom",
  "scroll-margin-inline", "scroll-margin-inline-end", "scroll-margin-inline-start", "scroll-margin-left",
  "scroll-margin-right", "scroll-margin-top", "scroll-padding", "scroll-padding-block", "scroll-padding-block-end",
  "scroll-padding-block-start", "scroll-padding-bottom", "scroll-padding-inline", "scroll-padding-inline-end",
  "scroll-padding-inline-start", "scroll-padding-left", "scroll-padding-right", "scroll-padding-top",
  "scroll-snap-align", "scroll-snap-stop", "scroll-snap-type", "scrollbar-color", "scrollbar-gutter", "scrollbar-width",
  "shape-image-threshold", "shape-margin", "shape-outside", "shape-rendering", "stop-color", "stop-opacity", "stroke",
  "stroke-dasharray", "stroke-dashoffset", "stroke-linecap", "stroke-linejoin", "stroke-miterlimit", "stroke-opacity",
  "stroke-width", "tab-size", "table-layout", "text-align", "text-align-last", "text-anchor", "text-combine-upright",
  "text-decoration", "text-decoration-color", "text-decoration-line", "text-decoration-skip-ink",
  "text-decoration-style", "text-decoration-thickness", "text-emphasis", "text-emphasis-color",
  "text-emphasis-position", "text-emphasis-style", "text-indent", "text-justify", "text-orientation", "text-overflow",
  "text-rendering", "text-shadow", "text-transform", "text-underline-offset", "text-underline-position", "text-wrap",
  "top", "touch-action", "transform", "transform-box", "transform-origin", "transform-style", "transition",
  "transition-behavior", "transition-delay", "transition-duration", "transition-property",
  "transition-timing-function", "translate", "unicode-bidi", "user-select", "vector-effect", "vertical-align",
  "visibility", "white-space", "white-space-collapse", "widows", "width", "will-change", "word-break", "word-spacing",
  "word-wrap", "writing-mode", "x", "y", "z-index", "zoom",
)

/**
 * One property name: an identifier, optionally vendor-prefixed (`-webkit-…`), or a custom property (`--…`).
 */
val CSS_PROPERTY_PATTERN: Regex = Regex("--[\\w-]+|-?[a-zA-Z_][\\w-]*")

/**
 * Properties that set several longhand properties at once.
 */
val CSS_SHORTHAND_PROPERTIES: Set<String> = setOf(
  "animation", "background", "background-position", "border", "border-block", "border-block-color", "border-block-end",
  "border-block-start", "border-block-style", "border-block-width", "border-bottom", "border-color", "border-image",
  "border-inline", "border-inline-color", "border-inline-end", "border-inline-start", "border-inline-style",
  "border-inline-width", "border-left", "border-radius", "border-right", "border-style", "border-top", "border-width",
  "column-rule", "columns", "contain-intrinsic-size", "container", "flex", "flex-flow", "font", "font-synthesis",
  "font-variant", "gap", "grid", "grid-area", "grid-column", "grid-row", "grid-template", "inset", "inset-block",
  "inset-inline", "list-style", "margin", "margin-block", "margin-inline", "marker", "mask", "mask-border", "offset",
  "outline", "overflow", "overscroll-behavior", "padding", "padding-block", "padding-inline", "place-content",
  "place-items", "place-self", "scroll-margin", "scroll-margin-block", "scroll-margin-inline", "scroll-padding",
  "scroll-padding-block", "scroll-padding-inline", "text-decoration", "text-emphasis", "text-wrap", "transition",
  "white-space",
)

/**
 * Pseudo-elements as `getComputedStyle` takes them: the `::` form, and the one-colon form CSS 2 allowed.
 */
val CSS_PSEUDO_ELEMENTS: List<String> = listOf(
  "::after", "::backdrop", "::before", "::cue", "::file-selector-button", "::first-letter", "::first-line",
  "::grammar-error", "::highlight", "::marker", "::part", "::placeholder", "::selection", "::slotted",
  "::spelling-error", "::target-text", ":after", ":before", ":first-letter", ":first-line",
)

/**
 * One CSS identifier as a class name: may start with `-` or `--`, not with a digit; escapes and non-ASCII allowed.
 */
val CSS_CLASS_PATTERN: Regex = Regex("(?:--|-?(?:[_a-zA-Z]|[^\\x00-\\x7F]|\\\\.))(?:[\\w-]|[^\\x00-\\x7F]|\\\\.)*")

/**
 * HTML attributes: global ones, those of the standard elements, common event handlers and ARIA, sorted.
 */
val HTML_ATTRIBUTES: List<String> = listOf(
  "abbr", "accept", "accept-charset", "accesskey", "action", "allow", "allowfullscreen", "alt", "aria-checked",
  "aria-controls", "aria-describedby", "aria-disabled", "aria-expanded", "aria-hidden", "aria-label", "aria-labelledby",
  "aria-live", "aria-selected", "as", "async", "autocapitalize", "autocomplete", "autofocus", "autoplay", "blocking",
  "charset", "checked", "cite", "class", "color", "cols", "colspan", "content", "contenteditable", "controls", "coords",
  "crossorigin", "data", "datetime", "decoding", "default", "defer", "dir", "dirname", "disabled", "download",
  "draggable", "enctype", "enterkeyhint", "fetchpriority", "for", "form", "formaction", "formenctype", "formmethod",
  "formnovalidate", "formtarget", "headers", "height", "hidden", "high", "href", "hreflang", "http-equiv", "id",
  "imagesizes", "imagesrcset", "inert", "inputmode", "integrity", "is", "ismap", "itemid", "itemprop", "itemref",
  "itemscope", "itemtype", "kind", "label", "lang", "list", "loading", "loop", "low", "max", "maxlength", "media",
  "method", "min", "minlength", "multiple", "muted", "name", "nomodule", "nonce", "novalidate", "onblur", "onchange",
  "onclick", "ondblclick", "onfocus", "oninput", "onkeydown", "onkeyup", "onload", "onmousedown", "onmouseover",
  "onmouseup", "onsubmit", "open", "optimum", "pattern", "ping", "placeholder", "playsinline", "popover",
  "popovertarget", "popovertargetaction", "poster", "preload", "readonly", "referrerpolicy", "rel", "required",
  "reversed", "role", "rows", "rowspan", "sandbox", "scope", "selected", "shape", "size", "sizes", "slot", "span",
  "spellcheck", "src", "srcdoc", "srclang", "srcset", "start", "step", "style", "tabindex", "target", "title",
  "translate", "type", "usemap", "value", "width", "wrap",
)

/**
 * One attribute name as HTML parses it: no whitespace, quotes, `>`, `/`, `=` or control characters.
 */
val HTML_ATTRIBUTE_NAME_PATTERN: Regex = Regex("[^\\s\"'>/=\\p{Cntrl}]+")

/**
 * The values of the `type` attribute of `<input>`.
 */
val HTML_INPUT_TYPES: List<String> = listOf(
  "button", "checkbox", "color", "date", "datetime-local", "email", "file", "hidden", "image", "month", "number",
  "password", "radio", "range", "reset", "search", "submit", "tel", "text", "time", "url", "week",
)

/**
 * The elements of the HTML standard, with `svg` and `math`, sorted.
 */
val HTML_TAGS: List<String> = listOf(
  "a", "abbr", "address", "area", "article", "aside", "audio", "b", "base", "bdi", "bdo", "blockquote", "body", "br",
  "button", "canvas", "caption", "cite", "code", "col", "colgroup", "data", "datalist", "dd", "del", "details", "dfn",
  "dialog", "div", "dl", "dt", "em", "embed", "fieldset", "figcaption", "figure", "footer", "form", "h1", "h2", "h3",
  "h4", "h5", "h6", "head", "header", "hgroup", "hr", "html", "i", "iframe", "img", "input", "ins", "kbd", "label",
  "legend", "li", "link", "main", "map", "mark", "math", "menu", "meta", "meter", "nav", "noscript", "object", "ol",
  "optgroup", "option", "output", "p", "picture", "pre", "progress", "q", "rp", "rt", "ruby", "s", "samp", "script",
  "search", "section", "select", "slot", "small", "source", "span", "strong", "style", "sub", "summary", "sup", "svg",
  "table", "tbody", "td", "template", "textarea", "tfoot", "th", "thead", "time", "title", "tr", "track", "u", "ul",
  "var", "video", "wbr",
)

/**
 * One tag name: a letter, then letters, digits, `-` (custom elements), `_`, `.` or `:` (prefixed names).
 */
val HTML_TAG_NAME_PATTERN: Regex = Regex("[a-zA-Z][\\w.:-]*")

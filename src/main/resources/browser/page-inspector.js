// Page object editor: computes locators and attributes of page elements and highlights them.
// Pasted into a block that runs once per page, so it only declares.

var INTELLIJ_HIGHLIGHTER_CLASS = 'intellij-idea-highlighter';

function PageObjectIdeaInspector(document) {
  this.document = document;
}

PageObjectIdeaInspector.prototype.isHighlighter = function (node) {
  return node.nodeType === 1 && typeof node.className === 'string' && node.className.indexOf(INTELLIJ_HIGHLIGHTER_CLASS) >= 0;
};

// Whitespace-normalised text of the element's own text nodes.
PageObjectIdeaInspector.prototype.ownText = function (element) {
  var text = '';
  for (var node = element.firstChild; node; node = node.nextSibling) {
    if (node.nodeType === 3) text += node.nodeValue;
  }
  return text.replace(/\s+/g, ' ').trim();
};

PageObjectIdeaInspector.prototype.attributesOf = function (element) {
  var result = {tag: element.tagName.toLowerCase()};
  var names = ['id', 'name', 'class', 'aria-label', 'title', 'type'];
  for (var i = 0; i < element.attributes.length; i++) {
    var name = element.attributes[i].name.toLowerCase();
    if (names.indexOf(name) >= 0 || name.indexOf('data-') === 0) result[name] = element.attributes[i].value;
  }
  var text = this.ownText(element);
  if (text) result.text = text;
  return result;
};

// An XPath string literal, also for text holding both kinds of quotes.
PageObjectIdeaInspector.prototype.xpathLiteral = function (value) {
  if (value.indexOf("'") < 0) return "'" + value + "'";
  if (value.indexOf('"') < 0) return '"' + value + '"';
  return 'concat(' + value.split("'").map(function (part) { return "'" + part + "'"; }).join(", \"'\", ") + ')';
};

PageObjectIdeaInspector.prototype.cssLiteral = function (value) {
  return '"' + value.replace(/\\/g, '\\\\').replace(/"/g, '\\"') + '"';
};

PageObjectIdeaInspector.prototype.findAllByXpath = function (xpath) {
  var found = [];
  var snapshot = this.document.evaluate(xpath, this.document, null, XPathResult.ORDERED_NODE_SNAPSHOT_TYPE, null);
  for (var i = 0; i < snapshot.snapshotLength; i++) found.push(snapshot.snapshotItem(i));
  return found;
};

PageObjectIdeaInspector.prototype.isUniqueXpath = function (xpath, element) {
  try {
    var found = this.findAllByXpath(xpath);
    return found.length === 1 && found[0] === element;
  } catch (e) {
    return false;
  }
};

PageObjectIdeaInspector.prototype.isUniqueCss = function (selector, element) {
  try {
    var found = this.document.querySelectorAll(selector);
    return found.length === 1 && found[0] === element;
  } catch (e) {
    return false;
  }
};

// The element's position among same-named siblings (1-based), or 0 where it is the only one.
PageObjectIdeaInspector.prototype.sameTagPosition = function (element) {
  var parent = element.parentNode;
  if (!parent || parent.nodeType !== 1) return 0;
  var index = 0, count = 0;
  for (var child = parent.firstElementChild; child; child = child.nextElementSibling) {
    if (child.tagName === element.tagName) {
      count++;
      if (child === element) index = count;
    }
  }
  return count > 1 ? index : 0;
};

// The element's own step: its name, with a position among same-named siblings where there are several.
PageObjectIdeaInspector.prototype.xpathStep = function (element) {
  var position = this.sameTagPosition(element);
  return element.tagName.toLowerCase() + (position ? '[' + position + ']' : '');
};

PageObjectIdeaInspector.prototype.cssStep = function (element) {
  var position = this.sameTagPosition(element);
  return element.tagName.toLowerCase() + (position ? ':nth-of-type(' + position + ')' : '');
};

// Steps from the top element (or from below the given ancestor) down to the element.
PageObjectIdeaInspector.prototype.pathSteps = function (element, ancestor, step) {
  var steps = [];
  for (var e = element; e && e.nodeType === 1 && e !== ancestor; e = e.parentNode) steps.unshift(step.call(this, e));
  return steps;
};

// The nearest ancestor with an id that is unique on the page.
PageObjectIdeaInspector.prototype.anchorOf = function (element) {
  for (var e = element.parentNode; e && e.nodeType === 1; e = e.parentNode) {
    var id = e.getAttribute('id');
    if (id && this.isUniqueXpath('//*[@id=' + this.xpathLiteral(id) + ']', e)) return e;
  }
  return null;
};

PageObjectIdeaInspector.prototype.computeLocators = function (element, attributes, useText) {
  var tag = attributes.tag;
  var xpaths = [], css = [];
  var self = this;
  var addXpath = function (xpath) {
    if (xpaths.indexOf(xpath) < 0 && self.isUniqueXpath(xpath, element)) xpaths.push(xpath);
  };
  var addCss = function (selector) {
    if (css.indexOf(selector) < 0 && self.isUniqueCss(selector, element)) css.push(selector);
  };
  if (attributes.id) {
    addXpath('//' + tag + '[@id=' + this.xpathLiteral(attributes.id) + ']');
    addCss('#' + CSS.escape(attributes.id));
  }
  var named = Object.keys(attributes).filter(function (name) { return name.indexOf('data-') === 0; })
    .concat(['name', 'aria-label', 'title', 'type']);
  named.forEach(function (name) {
    if (attributes[name] === undefined) return;
    addXpath('//' + tag + '[@' + name + '=' + self.xpathLiteral(attributes[name]) + ']');
    addCss(tag + '[' + name + '=' + self.cssLiteral(attributes[name]) + ']');
  });
  if (useText && attributes.text) {
    addXpath('//' + tag + '[normalize-space(text())=' + this.xpathLiteral(attributes.text) + ']');
  }
  var classes = (attributes['class'] || '').trim().split(/\s+/).filter(function (c) { return c && c.indexOf(INTELLIJ_HIGHLIGHTER_CLASS) < 0; });
  if (classes.length > 0) {
    addXpath('//' + tag + '[@class=' + this.xpathLiteral(attributes['class']) + ']');
    addCss(tag + classes.map(function (c) { return '.' + CSS.escape(c); }).join(''));
  }
  var anchor = this.anchorOf(element);
  if (anchor) {
    var anchorId = anchor.getAttribute('id');
    addXpath('//*[@id=' + this.xpathLiteral(anchorId) + ']/' + this.pathSteps(element, anchor, this.xpathStep).join('/'));
    addCss('#' + CSS.escape(anchorId) + ' > ' + this.pathSteps(element, anchor, this.cssStep).join(' > '));
  }
  // The full path always matches the element alone, so neither list stays empty.
  addXpath('/' + this.pathSteps(element, null, this.xpathStep).join('/'));
  addCss(this.pathSteps(element, null, this.cssStep).join(' > '));
  var prioritized = function (locator, index) { return {locator: locator, priority: index + 1}; };
  return {xpath: xpaths.map(prioritized), css: css.map(prioritized)};
};

PageObjectIdeaInspector.prototype.computeLocatorsAndAttributes = function (element, settings) {
  var attributes = this.attributesOf(element);
  var caption = attributes.tag + (attributes.id ? '#' + attributes.id : '') +
                (attributes['class'] ? '.' + attributes['class'].trim().split(/\s+/).join('.') : '');
  return {
    caption: caption,
    locators: this.computeLocators(element, attributes, !!(settings && settings.useText)),
    attributes: attributes
  };
};

PageObjectIdeaInspector.prototype.getElementDataByXpath = function (xpath, settings) {
  try {
    var element = this.document.evaluate(xpath, this.document, null, XPathResult.FIRST_ORDERED_NODE_TYPE, null).singleNodeValue;
    return element && element.nodeType === 1 ? this.computeLocatorsAndAttributes(element, settings) : null;
  } catch (e) {
    return null;
  }
};

PageObjectIdeaInspector.prototype.getElementDataByCss = function (selector, settings) {
  try {
    var element = this.document.querySelector(selector);
    return element ? this.computeLocatorsAndAttributes(element, settings) : null;
  } catch (e) {
    return null;
  }
};

// Shows boxes over elements: a fixed highlight for highlightAndScrollByXpath and, with the toggle on, an overlay that
// follows the pointer and takes the click (the page does not get it), choosing the element under it.
function PageObjectIdeaHighlighter(window, document, overlayClickedCallback, pageInspector) {
  this.window = window;
  this.document = document;
  this.callback = overlayClickedCallback;
  this.pageInspector = pageInspector;
  this.chosenElement = null;
  this.hoveredElement = null;
  this.toggleOn = false;
  this.overlay = this.createBox('rgba(111, 168, 220, 0.45)', 'auto');
  this.highlight = this.createBox('rgba(255, 200, 0, 0.45)', 'none');
  var self = this;
  this.onMouseMove = function (event) { self.hover(event.clientX, event.clientY); };
  this.overlay.addEventListener('click', function (event) {
    event.preventDefault();
    event.stopPropagation();
    if (!self.toggleOn || !self.hoveredElement) return;
    self.chosenElement = self.hoveredElement;
    self.callback();
  }, true);
}

PageObjectIdeaHighlighter.prototype.createBox = function (color, pointerEvents) {
  var box = this.document.createElement('div');
  box.className = INTELLIJ_HIGHLIGHTER_CLASS;
  box.style.cssText = 'position: fixed; z-index: 2147483647; display: none; box-sizing: border-box; ' +
                      'border: 1px solid rgb(61, 122, 180); background: ' + color + '; pointer-events: ' + pointerEvents + ';';
  return box;
};

// Boxes go last in the document, so they change no position-based path of the page's own elements.
PageObjectIdeaHighlighter.prototype.show = function (box, element) {
  var parent = this.document.body || this.document.documentElement;
  if (box.parentNode !== parent || box.nextSibling) parent.appendChild(box);
  var rect = element.getBoundingClientRect();
  box.style.left = rect.left + 'px';
  box.style.top = rect.top + 'px';
  box.style.width = rect.width + 'px';
  box.style.height = rect.height + 'px';
  box.style.display = 'block';
};

PageObjectIdeaHighlighter.prototype.hide = function (box) {
  box.style.display = 'none';
};

PageObjectIdeaHighlighter.prototype.hover = function (x, y) {
  var self = this;
  var element = this.document.elementsFromPoint(x, y).filter(function (e) { return !self.pageInspector.isHighlighter(e); })[0];
  if (!element) return;
  this.hoveredElement = element;
  this.show(this.overlay, element);
};

PageObjectIdeaHighlighter.prototype.setToggleOn = function () {
  if (this.toggleOn) return;
  this.toggleOn = true;
  this.document.addEventListener('mousemove', this.onMouseMove, true);
};

PageObjectIdeaHighlighter.prototype.setToggleOff = function () {
  this.toggleOn = false;
  this.hoveredElement = null;
  this.document.removeEventListener('mousemove', this.onMouseMove, true);
  this.hide(this.overlay);
};

PageObjectIdeaHighlighter.prototype.highlightAndScrollByXpath = function (xpath) {
  var element = null;
  try {
    element = this.document.evaluate(xpath, this.document, null, XPathResult.FIRST_ORDERED_NODE_TYPE, null).singleNodeValue;
  } catch (e) {
    element = null;
  }
  if (!element || element.nodeType !== 1) {
    this.unHighlight();
    return;
  }
  element.scrollIntoView({block: 'center', inline: 'nearest'});
  this.show(this.highlight, element);
};

PageObjectIdeaHighlighter.prototype.unHighlight = function () {
  this.hide(this.highlight);
};

/*
 * Builds GLView trees from XML layout resources. inflate finds the root tag, creates it through
 * createViewFromTag, then walks the rest recursively with inflateChildren, which also handles
 * include (through parseInclude), merge and requestFocus tags. Views are built by reflection
 * through a (Context, AttributeSet) constructor: createViewByName loads the class, applies the
 * optional filter and caches constructors in a static map, and subclasses choose package prefixes
 * by overriding createView. Instances are shared per Context through getInstance.
 */
package com.evrotia.gl.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.InflateException;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Inflates GLView hierarchies from XML layout resources.
 */
public abstract class GLViewInflater {

	/**
	 * Every inflatable view class needs a public constructor taking exactly these two types.
	 */
	private final static Class<?>[] CONSTRUCTOR_SIGNATURE = new Class[] { Context.class,
			AttributeSet.class };

	/**
	 * One inflater per Context, handed out by getInstance and kept until removeInstance is called.
	 */
	private final static HashMap<Context, GLViewInflater> inflaterCache = new HashMap<Context, GLViewInflater>();

	/**
	 * Keyed by tag name alone and shared by all inflaters, so once a name resolves to a class,
	 * later lookups of that name reuse its constructor whatever prefix they pass.
	 */
	private final static HashMap<String, Constructor<?>> constructorCache = new HashMap<String, Constructor<?>>();

	/**
	 * Reused argument array: slot 0 holds the context and slot 1 the current tag's attributes.
	 */
	private final Object[] constructorArgs = new Object[2];

	/**
	 * The Context in which the inflation is performed. This Context contains
	 * information about resources, themes, etc.
	 */
	protected final Context context;

	/**
	 * The ClassLoader used to instantiate the objects during the inflation. By
	 * default, the inflater uses the context's class loader.
	 */
	private ClassLoader classLoader;

	/**
	 * Factory used to create custom views during the inflation.
	 */
	private GLViewFactory factory;

	/**
	 * Decides which view classes may be inflated.
	 */
	private GLViewFilter viewFilter;

	// filter decisions cached by tag name
	private HashMap<String, Boolean> filterCache;

	protected GLViewInflater(final Context context) {
		this.context = context;
	}

	/**
	 * Returns null for a null context; otherwise returns the cached inflater, creating a
	 * ContextViewInflater on first use.
	 */
	public static GLViewInflater getInstance(Context context) {
		GLViewInflater inflater = null;
		if (context != null) {
			inflater = inflaterCache.get(context);
			if (inflater == null) {
				// 创建一个新的
				inflater = new ContextViewInflater(context);
				inflaterCache.put(context, inflater);
			}
		}
		return inflater;
	}

	public static void removeInstance(Context context) {
		inflaterCache.remove(context);
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Uses the context's loader when no loader is set.
	 */
	public ClassLoader getClassLoader() {
		return classLoader == null ? context.getClassLoader() : classLoader;
	}

	/**
	 * Attaches to the group whenever one is given.
	 */
	public GLView inflate(int resource, GLViewGroup viewGroup) {
		return inflate(resource, viewGroup, viewGroup != null);
	}

	/**
	 * The layout parser is closed even when inflation throws.
	 */
	public GLView inflate(int resource, GLViewGroup viewGroup, boolean attachToRoot) {
		final Resources resources = getContext().getResources();
		final XmlResourceParser parser = resources.getLayout(resource);
		try {
			return inflate(parser, viewGroup, attachToRoot);
		} finally {
			parser.close();
		}
	}

	public GLView inflate(XmlPullParser xmlParser, GLViewGroup viewGroup, boolean attachToRoot) {
		// Serialises inflations on this instance, because they share the constructorArgs slots.
		synchronized (constructorArgs) {
			final AttributeSet attrs = Xml.asAttributeSet(xmlParser);
			GLView result = viewGroup;
			final Object[] constructorArguments = constructorArgs;
			constructorArguments[0] = context;
			try {
				// Look for the root node
				int type;
				// Skips the prolog, comments and text until the first element or the end of input.
				while ((type = xmlParser.next()) != XmlPullParser.START_TAG
						&& type != XmlPullParser.END_DOCUMENT) {
					// Empty
				}
				if (type != XmlPullParser.START_TAG) {
					throw new InflateException(xmlParser.getPositionDescription()
							+ ": No start tag found!");
				}
				final String name = xmlParser.getName();
				// A merge root creates no view of its own: its children go straight into
				// viewGroup, which is then returned.
				if ("merge".equals(name)) {
					if (viewGroup == null || !attachToRoot) {
						throw new InflateException(
								"<merge /> can be used only with a valid "
										+ "GLViewGroup root and attachToRoot=true");
					}
					inflateChildren(xmlParser, viewGroup, attrs);
				} else {
					final GLView temp = createViewFromTag(name, attrs);

					ViewGroup.LayoutParams params = null;
					// Params are set on temp directly only when it stays detached; when attached,
					// they are passed to addView instead.
					if (viewGroup != null) {
						// 创建LayoutParams
						params = viewGroup.generateLayoutParams(attrs);
						if (!attachToRoot) {
							temp.setLayoutParams(params);
						}
					}
					// 定位到其他xml文件
					inflateChildren(xmlParser, temp, attrs);
					// 如果需要在attach则调用addview
					if (viewGroup != null && attachToRoot) {
						viewGroup.addView(temp, params);
					}
					// Attached inflation returns the parent group; detached inflation returns the
					// new root view.
					if (viewGroup != null && attachToRoot) {
						result = viewGroup;
					} else {
						result = temp;
					}
				}
			} catch (XmlPullParserException e) {
				// Parser errors surface as InflateException, with the original kept as the cause.
				final InflateException ex = new InflateException(e.getMessage());
				ex.initCause(e);
				throw ex;
			} catch (IOException e) {
				final InflateException ex = new InflateException(xmlParser.getPositionDescription()
						+ ": " + e.getMessage());
				ex.initCause(e);
				throw ex;
			}
			return result;
		}
	}

	/**
	 * Loads prefix plus name (or the name alone when the prefix is null), checks the filter, then
	 * calls the two-argument constructor. For example, prefix com.evrotia.gl.widget.GL with name
	 * TextView loads com.evrotia.gl.widget.GLTextView. ClassNotFoundException is passed through
	 * unchanged, so callers can try another prefix.
	 */
	public final GLView createViewByName(String name, String prefix, AttributeSet attrs)
			throws ClassNotFoundException, InflateException {
		Constructor<?> constructor = constructorCache.get(name);
		Class<?> clazz = null;
		try {
			if (constructor == null) {
				// class的搜索方法
				clazz = getClassLoader().loadClass(prefix != null ? (prefix + name) : name);
				// A rejected class throws before its constructor is looked up.
				if (viewFilter != null && clazz != null && !viewFilter.isAllowed(clazz)) {
					failNotAllowed(name, prefix, attrs);
				}
				constructor = clazz.getConstructor(CONSTRUCTOR_SIGNATURE);
				// Constructors from a custom class loader stay out of the shared static cache.
				if (classLoader == null) {
					constructorCache.put(name, constructor);
				}
			} else {
				// With a cached constructor, the class is reloaded only once per name to ask the
				// filter; the answer is remembered in filterCache.
				if (viewFilter != null) {
					Boolean allowedState = filterCache.get(name);
					if (allowedState == null) {
						clazz = getClassLoader().loadClass(prefix != null ? (prefix + name) : name);
						boolean allowed = clazz != null && viewFilter.isAllowed(clazz);
						filterCache.put(name, allowed);
						if (!allowed) {
							failNotAllowed(name, prefix, attrs);
						}
					} else if (allowedState.equals(Boolean.FALSE)) {
						failNotAllowed(name, prefix, attrs);
					}
				}
			}
			Object[] constructorArgs = this.constructorArgs;
			// Slot 0 must already hold the context; inflate sets it before parsing.
			constructorArgs[1] = attrs;

			final GLView view = (GLView) constructor.newInstance(constructorArgs);

			return view;

		} catch (NoSuchMethodException e) {
			// Reached when the class has no public (Context, AttributeSet) constructor.
			final InflateException ie = new InflateException(attrs.getPositionDescription()
					+ ": Error inflating class "
					+ (prefix != null ? (prefix + name) : name));
			ie.initCause(e);
			throw ie;

		} catch (ClassNotFoundException e) {
			// If loadClass fails, we should propagate the exception.
			throw e;

		} catch (Exception e) {

			// Also catches constructor failures and the not-allowed InflateException thrown above,
			// rewrapping them with this message. clazz stays null when a cached constructor was
			// used without reloading the class, which gives <unknown>.
			final InflateException ie = new InflateException(attrs.getPositionDescription()
					+ ": Error inflating class "
					+ (clazz == null ? "<unknown>" : clazz.getName()));
			ie.initCause(e);
			throw ie;
		}
	}

	/**
	 * Always throws, so execution never continues past a call to it.
	 */
	private void failNotAllowed(String name, String prefix, AttributeSet attrs) {
		throw new InflateException(attrs.getPositionDescription()
				+ ": Class not allowed to be inflated "
				+ (prefix != null ? (prefix + name) : name));
	}

	/**
	 * Default handling for short tag names: TextView becomes android.view.TextView.
	 */
	protected GLView createView(String name, AttributeSet attrs) throws ClassNotFoundException {
		return createViewByName(name, "android.view.", attrs);
	}

	GLView createViewFromTag(String name, AttributeSet attrs) {
		GLView view = null;
		// A generic view tag takes its class name from the class attribute.
		if (name.equals("view")) {
			name = attrs.getAttributeValue(null, "class");
		}
		try {
			// The factory gets the first try; a null result falls back to reflection.
			if (factory != null) {
				view = factory.createView(name, context, attrs);
			}
			if (view == null) {
				// Names without a dot go through the overridable prefix search; dotted names are
				// loaded as full class names.
				if (-1 == name.indexOf('.')) {
					view = createView(name, attrs);
				} else {
					view = createViewByName(name, null, attrs);
				}
			}
			return view;
		} catch (InflateException ie) {

			// Already carries a position and message, so it is passed on without wrapping.
			throw ie;

		} catch (ClassNotFoundException e) {
			final InflateException ie = new InflateException(attrs.getPositionDescription()
					+ ": Error inflating class " + name);
			ie.initCause(e);
			throw ie;

		} catch (Exception e) {
			final InflateException ie = new InflateException(attrs.getPositionDescription()
					+ ": Error inflating class " + name);
			ie.initCause(e);
			throw ie;
		}
	}

	/**
	 * Reads the parser up to the end tag that closes parent's element, creating each child,
	 * recursing into it and adding it to parent, then calls parent.onFinishInflate. Every level
	 * shares one attrs object, which reports whatever tag the parser currently sits on.
	 */
	private void inflateChildren(XmlPullParser parser, GLView parent, AttributeSet attrs) throws XmlPullParserException,
			IOException {
		final int depth = parser.getDepth();
		int type;
		// Stops at an end tag at the starting depth: with the parent at depth 1 and its children
		// at depth 2, the parent's own closing tag ends the loop.
		while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth)
				&& type != XmlPullParser.END_DOCUMENT) {
			if (type != XmlPullParser.START_TAG) {
				continue;
			}
			final String name = parser.getName();
			// requestFocus elements are skipped entirely; no focus is requested.
			if ("requestFocus".equals(name)) {
				skipElement(parser, parent);
			} else if ("include".equals(name)) {
				if (parser.getDepth() == 0) {
					throw new InflateException("<include /> cannot be the root element");
				}
				parseInclude(parser, parent, attrs);
			} else if ("merge".equals(name)) {
				throw new InflateException("<merge /> must be the root element");
			} else {
				final GLView view = createViewFromTag(name, attrs);
				// An element child under a parent that is not a GLViewGroup fails here with
				// ClassCastException.
				final GLViewGroup viewGroup = (GLViewGroup) parent;
				// Params are generated before recursing, while attrs still points at this child's
				// own tag.
				final ViewGroup.LayoutParams params = viewGroup.generateLayoutParams(attrs);
				// The child's whole subtree is built before the child is added to parent.
				inflateChildren(parser, view, attrs);
				viewGroup.addView(view, params);
			}
		}
		// 准备完成
		parent.onFinishInflate();
	}

	/**
	 * Advances past the current element and everything inside it, stopping on its end tag.
	 */
	private void skipElement(XmlPullParser parser, GLView parent) throws XmlPullParserException,
			IOException {
		final int depth = parser.getDepth();
		int type;
		while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth)
				&& type != XmlPullParser.END_DOCUMENT) {
		}
	}

	/**
	 * Inflates the layout named by the include tag's layout attribute into parent, then skips the
	 * include element in the outer parser.
	 */
	private void parseInclude(XmlPullParser parser, GLView parent, AttributeSet attrs)
			throws XmlPullParserException, IOException {
		if (!(parent instanceof GLViewGroup)) {
			throw new InflateException("<include /> can only be used inside of a ViewGroup");
		} else {
			// 0 means the attribute is missing or is not a resource reference; both cases throw
			// below.
			final int layout = attrs.getAttributeResourceValue(null, "layout", 0);
			if (layout == 0) {
				final String value = attrs.getAttributeValue(null, "layout");
				if (value == null) {
					throw new InflateException(
							"You must specifiy a layout in the"
									+ " include tag: <include layout=\"@layout/layoutID\" />");
				} else {
					throw new InflateException("You must specifiy a valid layout "
							+ "reference. The layout ID " + value + " is not valid.");
				}
			} else {
				// The included layout gets its own parser and attribute set, closed in the finally
				// block.
				final XmlResourceParser childParser = getContext().getResources().getLayout(layout);
				try {
					final AttributeSet childAttrs = Xml.asAttributeSet(childParser);
					int type;
					while ((type = childParser.next()) != XmlPullParser.START_TAG
							&& type != XmlPullParser.END_DOCUMENT) {
						// Empty
					}

					if (type != XmlPullParser.START_TAG) {
						throw new InflateException(childParser.getPositionDescription()
								+ ": No start tag found!");
					}

					final String childName = childParser.getName();
					// A merge root adds its children directly to parent, so the include tag's id
					// and visibility are not applied.
					if ("merge".equals(childName)) {
						inflateChildren(childParser, parent, childAttrs);
					} else {
						final GLView view = createViewFromTag(childName, childAttrs);
						final GLViewGroup group = (GLViewGroup) parent;

						ViewGroup.LayoutParams params = null;
						// The include tag's layout attributes take precedence over those of the
						// included root.
						try {
							params = group.generateLayoutParams(attrs);
						} catch (RuntimeException e) {
							// Ignore, just fail over to child attrs.
							params = group.generateLayoutParams(childAttrs);
						} finally {
							if (params != null) {
								view.setLayoutParams(params);
							}
						}

						inflateChildren(childParser, view, childAttrs);

						// Id and visibility are read from the include tag (attrs), so they
						// override the included root's values.
						TypedArray array = context.obtainStyledAttributes(attrs, GLViewStyleable.ATTRS, 0, 0);
						int id = array.getResourceId(8, View.NO_ID);
						int visibility = array.getInt(20, -1);
						array.recycle();

						// Inclusions using <merge /> can't have IDs,
						// so we use the one given at the point of
						// inclusion
						if (id != -1) {
							// View.NO_ID is -1, so an id is applied only when the include tag
							// gives one.
							view.setId(id);
						}
						// Codes 0, 1 and 2 map to visible, invisible and gone; the default -1
						// leaves the view's own visibility.
						switch (visibility) {
						case 0:
							view.setVisibility(View.VISIBLE);
							break;
						case 1:
							view.setVisibility(View.INVISIBLE);
							break;
						case 2:
							view.setVisibility(View.GONE);
							break;
						}
						group.addView(view);
					}

				} finally {
					childParser.close();
				}

				// Moves the outer parser past the include element, so inflateChildren resumes
				// after it.
				skipElement(parser, parent);
			}
		}
	}
}

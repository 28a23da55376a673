/*
 * Holds the bookshelf as repeated field 1 of BookshelfEntry messages, written in list order and
 * read back by index.
 */
package com.MelvaLor.novel.book;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoStruct;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 书架协议
 */
@SuppressWarnings("unchecked")
public class BookshelfList extends ProtoMessage
{
    private ArrayList items = new ArrayList();
    protected final int structType = resolveTypeId(-1794269251);
	
	/**
	 * Returns the live list, so callers add and remove entries in place before serializing.
	 */
	public ArrayList getItems() {
		return items;
	}

	@Override
	protected ProtoFactory createQuake(int code) {
		if (typeKind(code) == 1) {
			if (code == structType) {
				return new BookshelfList();
			}
			return null;
		} else {
			return null;
		}
	}

	@Override
	protected ProtoStruct createStruct() {
		return new ProtoStruct("", structType);
	}

	@Override
	protected boolean serializeTo(ProtoStruct serializer) {
		if (null != this.items) {
			Iterator iterator = this.items.iterator();
			while (iterator.hasNext()) {
				// Each element is cast to BookshelfEntry; any other object in the list throws
				// ClassCastException here.
				BookshelfEntry element = (BookshelfEntry) iterator.next();

				serializer.addMessage(1, "", element);
			}
		}
		return true;
	}

	@Override
	protected boolean parseFrom(ProtoStruct parser) {
		if (parser == null)
			return true;

		if (parser.tag > structType) {
			while ((parser = parser.extras) != null) {
				if (parser.tag == structType)
					break;
			}
		}

		// If no struct with this type id is found, returns false and keeps the current items;
		// otherwise they are cleared and rebuilt.
		if (parser != null) {
			this.items.clear();

			int count = parser.getCount(1);
			for (int i = 0; i < count; i++) {
				BookshelfEntry child = (BookshelfEntry) new BookshelfEntry()
						.serializeFrom(parser, 1, i);
				items.add(child);
			}
			return true;
		}
		return false;
	}
}

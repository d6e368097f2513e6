/*
 * Contract for an object that owns segments and their segmentDetail records. It can clear and add
 * details, recompute and report a total length as text, give a label and answer isForEquipo.
 */
package com.beldarex.common;

import com.common.serializedObjects.segmentDetail;

import java.util.Vector;

public interface nomInterface {

    public Vector<int[]> getSegments();

    public void clearDetails();

    public void addSegmentDetail(segmentDetail segment);

    public void refreshTotalLength();

    public String getLength();

    public String getLabel();

    public Vector<segmentDetail> getSegmentDetail();

    public boolean isForEquipo();
}

/*
 * Wraps a URN string that is checked only for its shape: at least four colon-separated parts, the
 * first "urn" and the others non-empty. The static block registers a coercer, so record templates
 * store a Urn as its text and turn stored text back into a Urn through createFromString. Equality
 * and hashing go by that text.
 */
package com.linkedin.common.urn;

import com.linkedin.data.template.Custom;
import com.linkedin.data.template.DataTemplateUtil;
import com.linkedin.data.template.DirectCoercer;
import com.linkedin.data.template.TemplateOutputCastException;

import java.net.URISyntaxException;

/**
 * A URN of the form {@code urn:<namespace>:<entity type>:<id>}, such as the `dataset` or `query`
 * URN that backs a ModelDataset. It is stored in a record's data as its text.
 */
public class Urn {

    private final String _urn;

    static {
        // Registered in the static initializer, so the coercer is in place once Urn is first
        // initialized, for example by a call to createFromString.
        Custom.registerCoercer(new DirectCoercer<Urn>() {

            @Override
            public Object coerceInput(Urn object) {
                return object.toString();
            }

            @Override
            public Urn coerceOutput(Object object)
                throws TemplateOutputCastException
            {
                try {
                    // A stored value that is not a String, such as 7, fails in castOrThrow. Text
                    // of the wrong shape, such as "dataset:orders", fails in createFromString and
                    // is rewrapped below as a TemplateOutputCastException.
                    return createFromString(DataTemplateUtil.castOrThrow(object, String.class));
                } catch (URISyntaxException e) {
                    throw new TemplateOutputCastException("Invalid URN syntax: " + e.getMessage(), e);
                }
            }

        }, Urn.class);
    }

    private Urn(String urn) {
        _urn = urn;
    }

    public static Urn createFromString(String urn)
        throws URISyntaxException
    {
        // The limit of 4 keeps any further colons inside the id.
        // "urn:li:dataset:(urn:li:dataPlatform:hive,orders,PROD)" yields "urn", "li", "dataset"
        // and the whole parenthesised rest, while "urn:li:dataset" yields only three parts.
        String[] parts = urn.split(":", 4);
        if (parts.length < 4 || !parts[0].equals("urn") || parts[1].isEmpty() || parts[2].isEmpty() || parts[3].isEmpty()) {
            throw new URISyntaxException(urn, "Urn doesn't match 'urn:<namespace>:<entity type>:<id>'");
        }
        return new Urn(urn);
    }

    @Override
    public String toString() {
        return _urn;
    }

    @Override
    public boolean equals(Object o) {
        // Compares the exact text, so two spellings of the same id are different URNs.
        return (o instanceof Urn) && _urn.equals(((Urn) o)._urn);
    }

    @Override
    public int hashCode() {
        return _urn.hashCode();
    }

}

/*
 * Holds the answers from a decision inference call, a map from question name to a typed answer
 * (predicate, choice or score), and converts them between three forms: the transport stream, the
 * XContent response and nested Java maps. Parsing runs from the outer "decision" object to the
 * "answers" object and then to parseAnswers, which reads each named answer with the Answer parser.
 * Answer.of then checks the fields its type needs and turns probability lists into ordered maps.
 * On the stream each answer is preceded by its type, so writeWithType, readFrom and each record's
 * writeTo and stream constructor must stay in step.
 */
package org.elasticsearch.xpack.core.inference.results;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import org.elasticsearch.common.Strings;
import org.elasticsearch.common.collect.Iterators;
import org.elasticsearch.common.io.stream.StreamInput;
import org.elasticsearch.common.io.stream.StreamOutput;
import org.elasticsearch.common.io.stream.Writeable;
import org.elasticsearch.common.xcontent.ChunkedToXContentHelper;
import org.elasticsearch.common.xcontent.XContentParserUtils;
import org.elasticsearch.core.Nullable;
import org.elasticsearch.inference.DecisionQuestion;
import org.elasticsearch.inference.InferenceServiceResults;
import org.elasticsearch.xcontent.ConstructingObjectParser;
import org.elasticsearch.xcontent.ObjectParser;
import org.elasticsearch.xcontent.ParseField;
import org.elasticsearch.xcontent.ToXContent;
import org.elasticsearch.xcontent.ToXContentObject;
import org.elasticsearch.xcontent.XContentBuilder;
import org.elasticsearch.xcontent.XContentParser;

/**
 * Decision service results: the answers to the decision questions, keyed by question name.
 * Choice and score answers carry a probability distribution and a confidence.
 */
public record DecisionResults(Map<String, Answer> answers) implements InferenceServiceResults {

    /** The writeable name of these results. */
    public static final String NAME = "decision_service_results";

    /** The field holding the decision output. */
    public static final String DECISION = "decision";

    /** The field holding the per-question answers. */
    public static final String ANSWERS = "answers";

    /**
     * Built once and shared by every answer parser. Entries are always lenient about unknown
     * fields, whatever flag createParser is given.
     */
    private static final ConstructingObjectParser<ProbabilityEntry, Void> PROBABILITY_ENTRY_PARSER =
        createProbabilityEntryParser();

    public DecisionResults {
        // Copying into a LinkedHashMap keeps the caller's order and cuts the record off from later
        // changes to the passed map. The unmodifiable wrapper stops changes through the accessor,
        // and a null map throws at once.
        answers = Collections.unmodifiableMap(new LinkedHashMap<>(Objects.requireNonNull(answers)));
    }

    public DecisionResults(StreamInput in) throws IOException {
        // Mirrors writeTo: each entry is a string key followed by an answer that Answer.readFrom
        // reads, type prefix first.
        this(in.readOrderedMap(StreamInput::readString, Answer::readFrom));
    }

    /** One entry of a per-level (score or choice) probability distribution, as parsed. */
    private record ProbabilityEntry(Object value, @Nullable String label, double probability) {}

    /** Parses one probability entry; unknown fields are ignored. */
    private static ConstructingObjectParser<ProbabilityEntry, Void> createProbabilityEntryParser() {
        // Constructor arguments are numbered in declaration order, so args[0] is the value,
        // args[1] the optional label and args[2] the probability.
        ConstructingObjectParser<ProbabilityEntry, Void> parser = new ConstructingObjectParser<>(
            "decision_probability",
            true,
            args -> new ProbabilityEntry(args[0], (String) args[1], (Double) args[2])
        );
        // The value is read as a single scalar, and parseProbabilityValue decides whether it
        // becomes an Integer, a Double or text.
        parser.declareField(
            ConstructingObjectParser.constructorArg(),
            (p, c) -> parseProbabilityValue(p),
            new ParseField(Answer.VALUE),
            ObjectParser.ValueType.VALUE
        );
        parser.declareString(ConstructingObjectParser.optionalConstructorArg(), new ParseField(Answer.LABEL));
        // Probability is a required constructor argument, so an entry without it fails to parse.
        parser.declareDouble(ConstructingObjectParser.constructorArg(), new ParseField(Answer.PROBABILITY));
        return parser;
    }

    /** Integers stay integers so that score levels can be told apart from other numbers; other values are kept as text. */
    private static Object parseProbabilityValue(XContentParser p) throws IOException {
        if (p.currentToken() == XContentParser.Token.VALUE_NUMBER) {
            // The (Object) cast is needed because without it the conditional would unbox and widen
            // both branches to double, turning level 2 into 2.0. A long-sized number such as
            // 5000000000 becomes a Double and is later rejected as a score level.
            return p.numberType() == XContentParser.NumberType.INT ? (Object) Integer.valueOf(p.intValue()) : Double.valueOf(p.doubleValue());
        }
        // Anything that is not a number comes back as its text. A choice option written as the
        // number 3 therefore stays numeric and is rejected by toChoiceProbabilities.
        return p.text();
    }

    /** The answer to one decision question. */
    public sealed interface Answer extends Writeable, ToXContentObject
        permits PredicateAnswer, ChoiceAnswer, ScoreAnswer {

        /**
         * Field names shared by parsing, XContent output and asMap, so renaming one changes both
         * the accepted input and the produced output.
         */
        String TYPE = "type";
        String PROBABILITY = "probability";
        String CHOICE = "choice";
        String SCORE = "score";
        String PROBABILITIES = "probabilities";
        String CONFIDENCE = "confidence";
        String VALUE = "value";
        String LABEL = "label";

        /** The question type this answer answers. */
        DecisionQuestion.Type type();

        /** The structured answer map placed under {@code decision.answers.<question_name>}. */
        Map<String, Object> asMap();

        /** Parses an answer, validating the type-specific fields. */
        private static ConstructingObjectParser<Answer, Void> createParser(boolean ignoreUnknownFields) {
            // Every field except type is optional here so one parser accepts all three shapes.
            // Answer.of applies the rules for each type, and args follow the declaration order
            // below: type, probability, choice, score, probabilities, confidence.
            ConstructingObjectParser<Answer, Void> parser = new ConstructingObjectParser<>(
                "decision_answer",
                ignoreUnknownFields,
                args -> Answer.of(
                    (DecisionQuestion.Type) args[0],
                    (Double) args[1],
                    (String) args[2],
                    (Double) args[3],
                    (List<ProbabilityEntry>) args[4],
                    (Double) args[5]
                )
            );
            parser.declareString(ConstructingObjectParser.constructorArg(), DecisionQuestion.Type::fromString, new ParseField(TYPE));
            parser.declareDouble(ConstructingObjectParser.optionalConstructorArg(), new ParseField(PROBABILITY));
            parser.declareString(ConstructingObjectParser.optionalConstructorArg(), new ParseField(CHOICE));
            parser.declareDouble(ConstructingObjectParser.optionalConstructorArg(), new ParseField(SCORE));
            // Each element of the probabilities array goes through the shared lenient entry
            // parser.
            parser.declareObjectArray(
                ConstructingObjectParser.optionalConstructorArg(),
                (p, c) -> PROBABILITY_ENTRY_PARSER.apply(p, c),
                new ParseField(PROBABILITIES)
            );
            parser.declareDouble(ConstructingObjectParser.optionalConstructorArg(), new ParseField(CONFIDENCE));
            return parser;
        }

        /** Builds the answer behind a parsed object, failing when a field required by its type is absent. */
        private static Answer of(
            DecisionQuestion.Type type,
            @Nullable Double probability,
            @Nullable String choice,
            @Nullable Double score,
            @Nullable List<ProbabilityEntry> probabilities,
            @Nullable Double confidence
        ) {
            // Fields that do not belong to the type are ignored. For example, a predicate answer
            // that also carries a choice field keeps only its probability.
            return switch (type) {
                case PREDICATE -> new PredicateAnswer(requireField(type, PROBABILITY, probability));
                // Arguments are checked left to right, so a choice answer missing both choice and
                // confidence reports choice.
                case CHOICE -> new ChoiceAnswer(requireField(type, CHOICE, choice), toChoiceProbabilities(requireField(type, PROBABILITIES, probabilities)), requireField(type, CONFIDENCE, confidence));
                case SCORE -> new ScoreAnswer(requireField(type, SCORE, score), toLevelProbabilities(requireField(type, PROBABILITIES, probabilities)), requireField(type, CONFIDENCE, confidence));
            };
        }

        private static <T> T requireField(DecisionQuestion.Type type, String field, @Nullable T value) {
            if (value == null) {
                // Thrown while the parser builds the object, naming the missing field and the
                // answer type.
                throw new IllegalArgumentException(Strings.format("Field [%s] is required for answers of type [%s]", field, type));
            }
            return value;
        }

        /** A choice distribution keyed by the option's string value. */
        private static Map<String, Double> toChoiceProbabilities(List<ProbabilityEntry> entries) {
            // Insertion order follows the input array. A repeated option keeps its first position
            // but takes the later probability, and any label on an entry is ignored.
            Map<String, Double> probabilities = new LinkedHashMap<>();
            for (ProbabilityEntry entry : entries) {
                if (entry.value() instanceof String choice) {
                    probabilities.put(choice, entry.probability());
                } else {
                    throw new IllegalArgumentException(Strings.format(
                        "Field [%s.%s] must be a string for answers of type [choice]",
                        PROBABILITIES,
                        VALUE
                    ));
                }
            }
            return probabilities;
        }

        /** A score distribution keyed by level label, ordered by level position. */
        private static Map<String, Double> toLevelProbabilities(List<ProbabilityEntry> entries) {
            // Sorting by position means the output order follows level numbers, not input order.
            // Entries with values 2, 0, 1 end up ordered 0, 1, 2.
            TreeMap<Integer, ProbabilityEntry> levels = new TreeMap<>();
            for (ProbabilityEntry entry : entries) {
                // Gaps are allowed: levels 0 and 5 give two entries, and only their relative order
                // survives.
                if (entry.value() instanceof Integer position && position >= 0) {
                    // put returns the previous entry, so a non-null result means the same level
                    // appeared twice.
                    if (levels.put(position, entry) != null) {
                        throw new IllegalArgumentException(Strings.format("Field [%s] contains the value [%d] twice", PROBABILITIES, position));
                    }
                } else {
                    throw new IllegalArgumentException(Strings.format(
                        "Field [%s.%s] must be a non-negative integer for answers of type [score]",
                        PROBABILITIES,
                        VALUE
                    ));
                }
            }
            // Keyed by label, so every level needs one. Two levels with the same label collapse
            // into one entry holding the later probability.
            Map<String, Double> probabilities = new LinkedHashMap<>();
            for (ProbabilityEntry entry : levels.values()) {
                probabilities.put(requireField(DecisionQuestion.Type.SCORE, PROBABILITIES + "." + LABEL, entry.label()), entry.probability());
            }
            return probabilities;
        }

        /**
         * The type written first by writeWithType selects which record's stream constructor reads
         * the rest.
         */
        private static Answer readFrom(StreamInput in) throws IOException {
            DecisionQuestion.Type type = DecisionQuestion.Type.fromStream(in);
            return switch (type) {
                case PREDICATE -> new PredicateAnswer(in);
                case CHOICE -> new ChoiceAnswer(in);
                case SCORE -> new ScoreAnswer(in);
            };
        }

        /**
         * The records' writeTo methods write only their own fields, so this type prefix is what
         * lets readFrom pick the right record.
         */
        private static void writeWithType(StreamOutput out, Answer answer) throws IOException {
            answer.type().writeTo(out);
            answer.writeTo(out);
        }
    }

    /** Answers to predicate questions. */
    public record PredicateAnswer(double probability) implements Answer {

        /**
         * Reads the single double that writeTo writes.
         */
        PredicateAnswer(StreamInput in) throws IOException {
            this(in.readDouble());
        }

        @Override
        public DecisionQuestion.Type type() {
            return DecisionQuestion.Type.PREDICATE;
        }

        @Override
        public void writeTo(StreamOutput out) throws IOException {
            out.writeDouble(probability);
        }

        @Override
        public XContentBuilder toXContent(XContentBuilder builder, Params params) throws IOException {
            builder.startObject();
            builder.field(TYPE, type().toString());
            builder.field(PROBABILITY, probability);
            builder.endObject();
            return builder;
        }

        @Override
        public Map<String, Object> asMap() {
            // The result is an immutable Map.of with no defined iteration order.
            return Map.of(TYPE, type().toString(), PROBABILITY, probability);
        }
    }

    /** Answers to choice questions. */
    public record ChoiceAnswer(String choice, Map<String, Double> probabilities, double confidence) implements Answer {

        /**
         * Only choice and the map are checked for null. The map is copied in order and wrapped so
         * it cannot be changed afterwards.
         */
        public ChoiceAnswer {
            Objects.requireNonNull(choice);
            probabilities = Collections.unmodifiableMap(new LinkedHashMap<>(Objects.requireNonNull(probabilities)));
        }

        ChoiceAnswer(StreamInput in) throws IOException {
            // Java evaluates arguments left to right, which matches the writeTo order of choice,
            // distribution and confidence.
            this(in.readString(), in.readOrderedMap(StreamInput::readString, StreamInput::readDouble), in.readDouble());
        }

        @Override
        public DecisionQuestion.Type type() {
            return DecisionQuestion.Type.CHOICE;
        }

        @Override
        public void writeTo(StreamOutput out) throws IOException {
            out.writeString(choice);
            out.writeMap(probabilities, StreamOutput::writeString, StreamOutput::writeDouble);
            out.writeDouble(confidence);
        }

        @Override
        public XContentBuilder toXContent(XContentBuilder builder, Params params) throws IOException {
            builder.startObject();
            builder.field(TYPE, type().toString());
            builder.field(CHOICE, choice);
            builder.startArray(PROBABILITIES);
            // Each option is written as a value and probability object, the shape the entry parser
            // accepts, so the output can be parsed back.
            for (Map.Entry<String, Double> option : probabilities.entrySet()) {
                builder.startObject();
                builder.field(VALUE, option.getKey());
                builder.field(PROBABILITY, option.getValue());
                builder.endObject();
            }
            builder.endArray();
            builder.field(CONFIDENCE, confidence);
            builder.endObject();
            return builder;
        }

        @Override
        public Map<String, Object> asMap() {
            List<Map<String, Object>> options = new ArrayList<>();
            for (Map.Entry<String, Double> option : probabilities.entrySet()) {
                options.add(Map.of(VALUE, option.getKey(), PROBABILITY, option.getValue()));
            }
            // Map.of rejects null values, which the constructor's null check on choice rules out.
            return Map.of(TYPE, type().toString(), CHOICE, choice, PROBABILITIES, options, CONFIDENCE, confidence);
        }
    }

    /** Answers to score questions. */
    public record ScoreAnswer(double score, Map<String, Double> probabilities, double confidence) implements Answer {

        /**
         * Score and confidence are primitives, so only the distribution needs a null check and an
         * ordered, unmodifiable copy.
         */
        public ScoreAnswer {
            probabilities = Collections.unmodifiableMap(new LinkedHashMap<>(Objects.requireNonNull(probabilities)));
        }

        ScoreAnswer(StreamInput in) throws IOException {
            this(in.readDouble(), in.readOrderedMap(StreamInput::readString, StreamInput::readDouble), in.readDouble());
        }

        @Override
        public DecisionQuestion.Type type() {
            return DecisionQuestion.Type.SCORE;
        }

        @Override
        public void writeTo(StreamOutput out) throws IOException {
            out.writeDouble(score);
            out.writeMap(probabilities, StreamOutput::writeString, StreamOutput::writeDouble);
            out.writeDouble(confidence);
        }

        @Override
        public XContentBuilder toXContent(XContentBuilder builder, Params params) throws IOException {
            builder.startObject();
            builder.field(TYPE, type().toString());
            builder.field(SCORE, score);
            builder.startArray(PROBABILITIES);
            // Levels are renumbered from 0 in map order. Parsed levels 0 and 5 are written back as
            // values 0 and 1.
            int value = 0;
            for (Map.Entry<String, Double> level : probabilities.entrySet()) {
                builder.startObject();
                builder.field(VALUE, value++);
                builder.field(LABEL, level.getKey());
                builder.field(PROBABILITY, level.getValue());
                builder.endObject();
            }
            builder.endArray();
            builder.field(CONFIDENCE, confidence);
            builder.endObject();
            return builder;
        }

        @Override
        public Map<String, Object> asMap() {
            List<Map<String, Object>> levels = new ArrayList<>();
            for (Map.Entry<String, Double> level : probabilities.entrySet()) {
                // Reading levels.size() before the add numbers the entries 0, 1, 2, matching
                // toXContent.
                levels.add(Map.of(VALUE, levels.size(), LABEL, level.getKey(), PROBABILITY, level.getValue()));
            }
            return Map.of(TYPE, type().toString(), SCORE, score, PROBABILITIES, levels, CONFIDENCE, confidence);
        }
    }

    /* ---- response parsing ---- */

    /** Parses {@code {"decision": {"answers": {"<question_name>": <answer>}}}}. */
    public static ConstructingObjectParser<DecisionResults, Void> createParser(boolean ignoreUnknownFields) {
        // The inner parser handles the object under "answers" and passes on the DecisionResults
        // that parseAnswers builds. The outer parser does the same for "decision".
        ConstructingObjectParser<DecisionResults, Void> answersParser = new ConstructingObjectParser<>(
            "decision_answers",
            ignoreUnknownFields,
            args -> (DecisionResults) args[0]
        );
        ConstructingObjectParser<Answer, Void> answerParser = Answer.createParser(ignoreUnknownFields);
        // One answer parser is built per createParser call and reused for every question name.
        answersParser.declareObject(ConstructingObjectParser.constructorArg(), (p, c) -> parseAnswers(p, answerParser), new ParseField(ANSWERS));

        ConstructingObjectParser<DecisionResults, Void> parser = new ConstructingObjectParser<>(
            "decision_results",
            ignoreUnknownFields,
            args -> (DecisionResults) args[0]
        );
        parser.declareObject(ConstructingObjectParser.constructorArg(), answersParser, new ParseField(DECISION));
        return parser;
    }

    /** Parses the answer map, keyed by question name, keeping the order of the input. */
    private static DecisionResults parseAnswers(XContentParser parser, ConstructingObjectParser<Answer, Void> answerParser)
        throws IOException {
        LinkedHashMap<String, Answer> answers = new LinkedHashMap<>();
        XContentParser.Token token;
        // Entered with the parser on the answers object's START_OBJECT. An empty object yields
        // results with no answers.
        while ((token = parser.nextToken()) != XContentParser.Token.END_OBJECT) {
            // Any token other than a field name fails with a parsing exception.
            XContentParserUtils.ensureExpectedToken(XContentParser.Token.FIELD_NAME, token, parser);
            String name = parser.currentName();
            // Moves onto the answer object's opening token, where answerParser expects to start.
            parser.nextToken();
            // A repeated question name keeps its first position but holds the later answer.
            answers.put(name, answerParser.parse(parser, null));
        }
        return new DecisionResults(answers);
    }

    /* ---- InferenceServiceResults ---- */

    // decision: {answers: {<question_name>: {<type fields>}}}
    @Override
    public Iterator<? extends ToXContent> toXContentChunked(ToXContent.Params params) {
        // Emits a "decision" object holding an "answers" field with one object per question, in
        // map order, each written by the answer's toXContent.
        return Iterators.concat(
            ChunkedToXContentHelper.startObject(DECISION),
            ChunkedToXContentHelper.xContentObjectFields(ANSWERS, answers),
            ChunkedToXContentHelper.endObject()
        );
    }

    @Override
    public void writeTo(StreamOutput out) throws IOException {
        // Each answer is prefixed with its type so the stream constructor's readOrderedMap with
        // Answer.readFrom can rebuild it.
        out.writeMap(answers, StreamOutput::writeString, (o, a) -> Answer.writeWithType(o, a));
    }

    @Override
    public String getWriteableName() {
        return NAME;
    }

    @Override
    public Map<String, Object> asMap() {
        // The LinkedHashMap keeps the question order, while the two outer wrappers are
        // single-entry Map.of maps.
        LinkedHashMap<String, Object> answersMap = new LinkedHashMap<>();
        answers.forEach((name, answer) -> answersMap.put(name, answer.asMap()));
        return Map.of(DECISION, Map.of(ANSWERS, answersMap));
    }
}

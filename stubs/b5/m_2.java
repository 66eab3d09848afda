package b5;

public class m_2 {
}
